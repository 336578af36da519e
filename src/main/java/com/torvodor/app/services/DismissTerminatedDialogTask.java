/*
 * Runnable that withdraws the sensor-terminated dialog; SensorAlarmService posts it on the main
 * looper when a new sensor is activated. It logs and clears the stored terminated-dialog flag,
 * then hands dismissal to the foreground HomeActivity or, if another activity or none is current,
 * sends a local broadcast instead.
 */
package com.torvodor.app.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvodor.app.ui.HomeActivity;

import unnamed.AppUtils;
import unnamed.Logger3;
import unnamed.UiHelpers;

public final class DismissTerminatedDialogTask implements Runnable {
    public final Context context;

    public DismissTerminatedDialogTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Logger3.info("Dismissing terminated dialog");
        UiHelpers.setTerminatedDialogShown(context, false);

        Activity currentActivity = AppUtils.getCurrentActivity();

        if (currentActivity != null && currentActivity.getClass() == HomeActivity.class) {
            HomeActivity activity = (HomeActivity) currentActivity;
            activity.dismissTerminatedDialog();
        } else {
            Intent intent = new Intent("dismiss_sensor_terminated_modal");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
