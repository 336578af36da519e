package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Runs submitted tasks one at a time, in submission order, on the wrapped executor. Each task is
 * wrapped in a QueuedTask, which calls scheduleNext after it finishes to launch the next one. A
 * non-null active means a task is in flight.
 */
public final class SerialExecutor2 implements Executor {

    public final Executor executor;
    public final ArrayDeque<QueuedTask> tasks;
    public volatile Runnable active;
    public final Object lock;

    public SerialExecutor2(ExecutorService executor) {
        this.executor = executor;
        this.tasks = new ArrayDeque<>();
        this.lock = new Object();
    }

    public final void scheduleNext() {
        synchronized (this.lock) {
            // poll returns null on an empty queue, which clears active so the next execute
            // restarts the chain.
            this.active = this.tasks.poll();
            if (this.active != null) {
                this.executor.execute(this.active);
            }
        }
    }

    @Override
    public final void execute(final Runnable runnable) {
        synchronized (this.lock) {
            this.tasks.add(new QueuedTask(this, runnable));
            // Only an idle executor starts a task here. Otherwise the running task's finally block
            // picks up the new one.
            if (this.active == null) {
                scheduleNext();
            }
        }
    }

    /**
     * Runs a queued task and then starts the next one.
     */
    public static final class QueuedTask implements Runnable {
        public final SerialExecutor2 owner;
        public final Runnable task;

        public QueuedTask(SerialExecutor2 owner, Runnable task) {
            this.owner = owner;
            this.task = task;
        }

        @Override
        public final void run() {
            try {
                task.run();
            } finally {
                // Runs in finally so the queue keeps moving even when a task throws.
                owner.scheduleNext();
            }
        }
    }
}
