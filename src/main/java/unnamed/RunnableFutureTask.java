package unnamed;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class RunnableFutureTask extends FutureTaskBase implements Callable {

    public RunnableFutureTask(Runnable runnable) {
        super(runnable);
    }

    /**
     * Runs the task on the current thread and then marks it done;
     * a failure is reported before it is rethrown.
     */
    @Override
    public final Object call() {
        runner = Thread.currentThread();
        try {
            try {
                runnable.run();
            } finally {
                lazySet(FutureTaskBase.DONE);
                runner = null;
            }
        } catch (Throwable e) {
            RxJavaPlugins.onError(e);
            throw e;
        }
        return null;
    }

}
