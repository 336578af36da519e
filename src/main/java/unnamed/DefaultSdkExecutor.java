/*
 * Runs each task handed to it on one shared background thread named pen-sdk, one at a time, in the
 * order the tasks are submitted.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs the pen SDK's work on one background thread, in order.
 */
public final class DefaultSdkExecutor implements SdkExecutor {
    public static final DefaultSdkExecutor INSTANCE = new DefaultSdkExecutor();

    public final Executor thread = Executors.newSingleThreadExecutor(runnable -> {
        Thread sdkThread = new Thread(runnable, "pen-sdk");
        // A daemon thread doesn't keep the process alive once the other threads end.
        sdkThread.setDaemon(true);
        return sdkThread;
    });

    @Override
    public void execute(Runnable runnable) {
        thread.execute(runnable);
    }
}
