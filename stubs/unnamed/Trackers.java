/*
 * Keeps one app-wide set of trackers, but only network and battery-charging ones; WorkManager's
 * Trackers also has battery-not-low and storage-not-low trackers.
 */
package unnamed;

import android.content.Context;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/** Stand-in for WorkManager's trackers (Trackers): one set for the app, made when first asked for. */
public final class Trackers {
    private static Trackers instance;

    public final NetworkStateTracker networkStateTracker;
    public final BatteryChargingTracker batteryChargingTracker;
    public final TaskExecutor taskExecutor;

    private Trackers(Context context, TaskExecutor taskExecutor) {
        this.taskExecutor = taskExecutor;
        networkStateTracker = new NetworkStateTracker(context.getApplicationContext());
        batteryChargingTracker = new BatteryChargingTracker(context.getApplicationContext());
    }

    public static synchronized Trackers getInstance(Context context, TaskExecutor taskExecutor) {
        if (instance == null) {
            instance = new Trackers(context, taskExecutor);
        }
        return instance;
    }
}
