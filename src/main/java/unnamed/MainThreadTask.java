/*
 * One-shot action whose body, onMainThread, runs at most once on the Android main thread: inline
 * when execute is called there, otherwise posted through RxAndroid's main-thread scheduler.
 */
package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MainThreadTask implements OneShotAction {
    public final AtomicBoolean started = new AtomicBoolean();

    public abstract void onMainThread();

    @Override
    public final void execute() {
        // compareAndSet lets only the first caller through; later or concurrent calls return at
        // once, even before the body has run.
        if (this.started.compareAndSet(false, true)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onMainThread();
            } else {
                AndroidSchedulers.mainThread().scheduleDirect(new PostedRunnable(4, this));
            }
        }
    }

    @Override
    public final boolean isStarted() {
        return this.started.get();
    }
}
