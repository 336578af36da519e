package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class TimerObservable extends StreamSource<Long> {
    public final long initialDelay;
    public final long period;
    public final TaskScheduler scheduler;
    public final TimeUnit timeUnit;

    public static final class TimerDisposable extends AtomicReference<DisposableHandle> implements DisposableHandle, Runnable {
        public long counter;
        public final ValueObserver<? super Long> observer;

        public TimerDisposable(ValueObserver<? super Long> valueObserver) {
            this.observer = valueObserver;
        }

        @Override
        public final void dispose() {
            Disposables.dispose(this);
        }

        @Override
        public final boolean isDisposed() {
            return get() == Disposables.DISPOSED;
        }

        @Override
        public final void run() {
            if (get() != Disposables.DISPOSED) {
                ValueObserver<? super Long> valueObserver = this.observer;
                long j = this.counter;
                this.counter = 1 + j;
                valueObserver.onNext(Long.valueOf(j));
            }
        }
    }

    public TimerObservable(long j, long j2, TimeUnit timeUnit, SharedScheduler sharedScheduler) {
        this.initialDelay = j;
        this.period = j2;
        this.timeUnit = timeUnit;
        this.scheduler = sharedScheduler;
    }

    @Override
    public final void subscribeActual(ValueObserver<? super Long> valueObserver) {
        TimerDisposable timerDisposable = new TimerDisposable(valueObserver);
        valueObserver.onSubscribe(timerDisposable);
        TaskScheduler taskScheduler = this.scheduler;
        if (taskScheduler instanceof InlineScheduler) {
            TaskScheduler.Worker worker = taskScheduler.createWorker();
            Disposables.setOnce(timerDisposable, worker);
            worker.schedulePeriodically(timerDisposable, this.initialDelay, this.period, this.timeUnit);
            return;
        }
        Disposables.setOnce(timerDisposable, taskScheduler.schedulePeriodically(timerDisposable, this.initialDelay, this.period, this.timeUnit));
    }
}
