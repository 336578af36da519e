/*
 * Handles broadcasts in two ways. Actions that pass the build check are queued as sensor alarm
 * work. A package-replaced broadcast instead restarts the BLE alarm service when that is enabled.
 */
package com.torvodor.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvodor.app.core.App;
import com.torvodor.app.services.AlarmBLEService;
import com.torvodor.app.services.SensorAlarmService;

import unnamed.AppUtils;
import unnamed.Logger3;

public class SensorStatusReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger3.debug("Receiver processing %s", intent.getAction());

        // The package-replaced action is excluded here, so it is never queued as sensor work and
        // is handled only by the branch below.
        if (!intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED) && AppUtils.isValidBuildIntent(intent)) {
            SensorAlarmService.enqueueWork(context, intent);
        }
        if (intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            Logger3.verbose("[BLEM] received my_package_replaced");
            // Either config flag 15 or 82 can enable the restart, but the app-wide BLE flag must
            // also be set.
            if ((App.config.getBoolean(15) || App.config.getBoolean(82))
                    && App.alarmBleEnabled) {
                context.startService(new Intent(context, AlarmBLEService.class));
            }
        }
    }
}
