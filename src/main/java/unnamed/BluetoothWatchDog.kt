package unnamed

import android.content.Context
import android.content.Intent

/**
 * The watchdog of the sensor's Bluetooth link: started when streaming starts, petted with each reading; its alarm's
 * intent is named after it, so that its bark finds it in the [WatchdogManager].
 */
class BluetoothWatchDog(context: Context) : WatchDog(context) {
    override fun onTrigger() = Logger3.warn("[Watchdog] [${WatchdogManager.WATCHDOG_BLUETOOTH}] No reading since the last pet")

    override fun decorateIntent(intent: Intent): Intent = intent.setAction(WatchdogManager.WATCHDOG_BLUETOOTH)

    /** It keeps no state of its own. */
    override fun resetState() {
    }
}
