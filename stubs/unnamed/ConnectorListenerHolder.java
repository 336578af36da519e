/* Stand-in for the Firebase analytics connector's handle that holds its listener. */
package unnamed;

public final class ConnectorListenerHolder {
    public final Object listener;

    public ConnectorListenerHolder(ConnectorListener listener) {
        this.listener = listener;
    }
}
