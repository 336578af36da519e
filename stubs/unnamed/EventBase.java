/* Stand-in for datatransport's event: an optional code, the payload and its priority. */
package unnamed;

public abstract class EventBase<T> {
    public abstract Integer getCode();

    public abstract T getPayload();

    public abstract TransportPriority getPriority();
}
