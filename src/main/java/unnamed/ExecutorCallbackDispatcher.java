/*
 * Forwards a task result to the executor given at construction by wrapping it in a TaskRunnable,
 * but only while a listener is present; the listener is checked under a private lock.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorCallbackDispatcher implements ResultListener {
    public final Executor executor;
    public final Object lock = new Object();
    public final TaskListener listener;

    public ExecutorCallbackDispatcher(MainThreadExecutor mainThreadExecutor, TaskListener taskListener) {
        this.executor = mainThreadExecutor;
        this.listener = taskListener;
    }

    @Override
    public final void onResult(PendingTask taskResult) {
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        // Posted after the lock is released, so the executor is never called while the lock is
        // held.
        this.executor.execute(new TaskRunnable(this, taskResult));
    }
}
