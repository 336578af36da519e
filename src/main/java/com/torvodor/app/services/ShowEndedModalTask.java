/*
 * Runnable that raises the sensor-ended modal, the counterpart of the dismiss tasks;
 * SensorAlarmService posts it on the main looper after posting the expired notification. It
 * records the ended state as true before showing, so the state is set even when HomeActivity is
 * not in front and only the local broadcast goes out.
 */
package com.torvodor.app.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvodor.app.ui.HomeActivity;

import unnamed.AppUtils;
import unnamed.UiHelpers;

public final class ShowEndedModalTask implements Runnable {
    public final Context context;

    public ShowEndedModalTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        UiHelpers.setSensorEndedState(context, true);

        Activity currentActivity = AppUtils.getCurrentActivity();

        if (currentActivity != null && currentActivity.getClass() == HomeActivity.class) {
            HomeActivity activity = (HomeActivity) currentActivity;
            activity.showSensorEndedModal();
        } else {
            Intent intent = new Intent("show_sensor_ended_modal");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
