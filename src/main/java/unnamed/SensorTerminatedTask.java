package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.jaldalin.app.gb.R;
import com.torvodor.app.ui.HomeActivity;

/**
 * Marks the sensor-terminated dialog as waiting for the user and, when the home screen is in front, shows it
 * there; its OK acknowledges the termination.
 */
public final class SensorTerminatedTask implements Runnable {
    public final Context context;
    public final Context service;

    public SensorTerminatedTask(Context context, Context service) {
        this.context = context;
        this.service = service;
    }

    @Override
    public void run() {
        UiHelpers.setTerminatedDialogShown(context, true);
        Activity currentActivity = AppUtils.getCurrentActivity();
        if (currentActivity != null && currentActivity.getClass() == HomeActivity.class) {
            HomeActivity activity = (HomeActivity) currentActivity;
            activity.dismissTerminatedDialog();
            activity.terminatedDialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.error_sensor_terminated_title)
                    .setMessage(R.string.error_sensor_terminated_msg)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> UiHelpers.setTerminatedDialogShown(service, false))
                    .show();
        }
    }
}
