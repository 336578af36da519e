/*
 * Executor that posts each submitted Runnable to a LooperHandler created with the main Looper.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor2 implements Executor {
    public final LooperHandler mainHandler = new LooperHandler(Looper.getMainLooper());

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        this.mainHandler.post(runnable);
    }
}
