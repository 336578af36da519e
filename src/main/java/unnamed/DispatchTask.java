/*
 * Runnable that passes a fixed position to the listener of a host, and does nothing if no listener
 * is set when it runs.
 */
package unnamed;

public final class DispatchTask implements Runnable {
    public final DispatchHost host;
    public final int position;

    public DispatchTask(DispatchHost dispatchHost, int i) {
        this.host = dispatchHost;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DispatchHost dispatchHost = this.host;
        int i = this.position;
        // The host must be a HostContainer.Impl, or this cast throws ClassCastException.
        PositionTracker.Listener listener = ((HostContainer.Impl) dispatchHost).callback;
        if (listener != null) {
            listener.onPosition(i);
        }
    }
}
