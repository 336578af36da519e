/* Stand-in for Play Core's task: completed once, with a result or an exception, under its lock; its listeners are
   told after it completes. */
package unnamed;

public final class PendingTask<T> {
    public final Object lock = new Object();
    public final ListenerQueue listeners = new ListenerQueue();
    public boolean complete;
    public T result;
    public Exception exception;

    public boolean setException(Exception exception) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            this.exception = exception;
        }
        listeners.dispatch(this);
        return true;
    }
}
