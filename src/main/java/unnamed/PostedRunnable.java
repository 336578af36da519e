package unnamed;

import com.torvodor.app.core.alarms.GlucoseAlarmController;

/**
 * Work posted to the main thread, picked by its kind: 2 tells the glucose alarm controller's listeners that the
 * alarms changed, 4 runs a main-thread task's work.
 */
public final class PostedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public PostedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 2) {
            for (GlucoseAlarmController.AlarmListener listener : ((GlucoseAlarmController) target).listeners) {
                listener.onAlarmChanged();
            }
        } else if (kind == 4) {
            ((MainThreadTask) target).onMainThread();
        }
    }
}
