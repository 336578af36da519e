/*
 * Emits 0, 1, 2 and so on to each subscriber, first after initialDelay and then every period in
 * timeUnit, on the given scheduler. Each subscription gets its own TimerDisposable, which is both
 * the periodic task and the holder of the scheduled work's disposable. With a delay of 1 and a
 * period of 2 seconds, 0, 1 and 2 arrive at 1, 3 and 5 seconds.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.schedulers.TrampolineScheduler;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class TimerObservable extends Observable<Long> {
    public final long initialDelay;
    public final long period;
    public final Scheduler scheduler;
    public final TimeUnit timeUnit;

    /**
     * The atomic reference holds the scheduled work's disposable; disposing swaps in DISPOSED and
     * disposes that work.
     */
    public static final class TimerDisposable extends AtomicReference<Disposable> implements Disposable, Runnable {
        public long counter;
        public final Observer<? super Long> observer;

        public TimerDisposable(Observer<? super Long> valueObserver) {
            this.observer = valueObserver;
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public final boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }

        @Override
        public final void run() {
            // A tick that arrives after disposal emits nothing and leaves the counter unchanged.
            if (get() != DisposableHelper.DISPOSED) {
                Observer<? super Long> valueObserver = this.observer;
                long j = this.counter;
                this.counter = 1 + j;
                valueObserver.onNext(Long.valueOf(j));
            }
        }
    }

    public TimerObservable(long j, long j2, TimeUnit timeUnit, Scheduler sharedScheduler) {
        this.initialDelay = j;
        this.period = j2;
        this.timeUnit = timeUnit;
        this.scheduler = sharedScheduler;
    }

    @Override
    public final void subscribeActual(Observer<? super Long> valueObserver) {
        TimerDisposable timerDisposable = new TimerDisposable(valueObserver);
        // onSubscribe comes before scheduling, so the observer holds the disposable before any
        // value can arrive.
        valueObserver.onSubscribe(timerDisposable);
        Scheduler taskScheduler = this.scheduler;
        // The trampoline scheduler runs work on the calling thread, so the worker is stored in the
        // disposable before the periodic task starts, which lets disposal reach it.
        if (taskScheduler instanceof TrampolineScheduler) {
            Scheduler.Worker worker = taskScheduler.createWorker();
            DisposableHelper.setOnce(timerDisposable, worker);
            worker.schedulePeriodically(timerDisposable, this.initialDelay, this.period, this.timeUnit);
            return;
        }
        // setOnce disposes the scheduled task at once if the subscriber already disposed during
        // onSubscribe.
        DisposableHelper.setOnce(timerDisposable, taskScheduler.schedulePeriodicallyDirect(timerDisposable, this.initialDelay, this.period, this.timeUnit));
    }
}
