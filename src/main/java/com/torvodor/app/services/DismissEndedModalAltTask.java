/*
 * Runnable that withdraws the sensor-ended modal; SensorAlarmService posts it to the main looper
 * when a new sensor is activated. It clears the stored sensor-ended state first, then acts on the
 * foreground HomeActivity directly or, when another screen or none is in front, sends a local
 * broadcast for a listener to act on.
 */
package com.torvodor.app.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvodor.app.ui.HomeActivity;

import unnamed.AppUtils;
import unnamed.UiHelpers;

public final class DismissEndedModalAltTask implements Runnable {
    public final Context context;

    public DismissEndedModalAltTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        UiHelpers.setSensorEndedState(context, false);

        Activity currentActivity = AppUtils.getCurrentActivity();

        // The exact-class comparison sends subclasses of HomeActivity down the broadcast path.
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
