/*
 * Runnable wrapper whose run calls the subclass's execute and passes any Exception to the
 * callback's setException; with the no-argument constructor there is no callback, so the exception
 * is dropped.
 */
package unnamed;

public abstract class BindTask implements Runnable {
    public final PackSyncCallback callback;

    public abstract void execute();

    public BindTask() {
        this.callback = null;
    }

    public BindTask(PackSyncCallback callback) {
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            PackSyncCallback callback = this.callback;
            if (callback != null) {
                callback.setException(e);
            }
        }
    }
}
