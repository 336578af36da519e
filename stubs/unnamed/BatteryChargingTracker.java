package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/** Stand-in for WorkManager's battery charging tracker: whether the device is plugged in and charging. */
public class BatteryChargingTracker extends StateTracker<Boolean> {
    /**
     * Read once here and never updated; WorkManager's tracker follows charging broadcasts.
     */
    public BatteryChargingTracker(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        setState(battery != null && isCharging(battery));
    }

    public static boolean isCharging(Intent battery) {
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
