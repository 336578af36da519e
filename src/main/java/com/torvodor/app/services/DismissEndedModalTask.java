/*
 * Runnable with the same steps as DismissEndedModalAltTask but built from a SafeIntentService;
 * SensorAlarmService posts it on the main looper right after showing the ready notification. It
 * clears the sensor-ended state, then either closes the foreground HomeActivity's dialog and
 * resets its shown flag, or broadcasts the dismiss action locally when HomeActivity is not in
 * front.
 */
package com.torvodor.app.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvodor.app.ui.HomeActivity;

import unnamed.AppUtils;
import unnamed.SafeIntentService;
import unnamed.UiHelpers;

public final class DismissEndedModalTask implements Runnable {
    public final Context context;

    public DismissEndedModalTask(SafeIntentService context) {
        this.context = context;
    }

    @Override
    public final void run() {
        UiHelpers.setSensorEndedState(context, false);

        Activity currentActivity = AppUtils.getCurrentActivity();

        if (currentActivity != null && currentActivity.getClass() == HomeActivity.class) {
            HomeActivity activity = (HomeActivity) currentActivity;

            if (activity.alertDialog != null) {
                activity.alertDialog.dismiss();
            }
            activity.sensorEndedModalShown = false;
            UiHelpers.setSensorEndedState(activity, false);
        } else {
            Intent intent = new Intent("dismiss_sensor_ended_modal");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
