/* Stand-in for the measurement's worker: one thread runs the posted tasks in order; runBlocking waits for a task to
   fill its reference, flush for the tasks posted so far. */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class MeasurementScheduler {
    private volatile Thread worker;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Measurement Worker");
        thread.setDaemon(true);
        worker = thread;
        return thread;
    });

    public boolean isCurrentThread() {
        return Thread.currentThread() == worker;
    }

    public void post(Runnable task) {
        executor.execute(task);
    }

    public void runBlocking(AtomicReference reference, long timeoutMillis, String name, Runnable task) {
        synchronized (reference) {
            post(task);
            try {
                reference.wait(timeoutMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void flush() {
        if (isCurrentThread()) {
            return;
        }
        try {
            executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            Thread.currentThread().interrupt();
        }
    }
}
