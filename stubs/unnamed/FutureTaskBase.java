package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for RxJava's direct task base (AbstractDirectTask): a runnable whose future is kept, so it can be
 * cancelled; {@link #DONE} once it ran, {@link #DISPOSED} once cancelled.
 */
public abstract class FutureTaskBase extends AtomicReference<Future<?>> implements Disposable {
    public static final FutureTask<Void> DONE = new FutureTask<>(Functions.EMPTY_RUNNABLE, null);
    public static final FutureTask<Void> DISPOSED = new FutureTask<>(Functions.EMPTY_RUNNABLE, null);

    /**
     * Public here, while RxJava keeps the runnable and the runner thread protected, so only its
     * subclasses can reach them.
     */
    public final Runnable runnable;
    public Thread runner;

    public FutureTaskBase(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void dispose() {
        Future<?> f = get();
        if (f != DONE && f != DISPOSED && compareAndSet(f, DISPOSED) && f != null) {
            f.cancel(runner != Thread.currentThread());
        }
    }

    @Override
    public final boolean isDisposed() {
        Future<?> f = get();
        return f == DONE || f == DISPOSED;
    }

    public final void setFuture(Future<?> future) {
        while (true) {
            Future<?> f = get();
            if (f == DONE) {
                return;
            }
            if (f == DISPOSED) {
                future.cancel(runner != Thread.currentThread());
                return;
            }
            if (compareAndSet(f, future)) {
                return;
            }
        }
    }
}
