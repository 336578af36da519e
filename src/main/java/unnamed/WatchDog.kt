/*
 * Base for alarms that broadcast to WatchDogReceiver: subclasses add the intent contents, handle
 * the trigger and reset their own state. wake and sleep each rebuild the PendingIntent and reset
 * state first, then schedule or cancel it, so sleep cancels the alarm set by wake.
 */
package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.torvodor.app.core.watchdogs.receivers.WatchDogReceiver

abstract class WatchDog(context: Context) {
    var name: String? = null
    /**
     * Alarm delay in seconds: 120 puts the alarm at now plus 120000 ms.
     */
    open var intervalSeconds = 120

    abstract fun onTrigger()

    fun createPendingIntent(context: Context): PendingIntent {
        val intent = decorateIntent(Intent(context, WatchDogReceiver::class.java))

        // Tags the intent with the build version
        intent.putExtra(
            "intent-build-identifier",
            "2.11.1"
        )
        // With request code 0, matching intents give back the same PendingIntent, and
        // FLAG_UPDATE_CURRENT swaps in the newest extras.
        return PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun sleep(context: Context) {
        val pendingIntent = createPendingIntent(context)
        resetState()
        Logger3.log("[Watchdog] [WATCHDOG_BLUETOOTH] Sleeping...")
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            .cancel(pendingIntent)
    }

    fun wake(context: Context) {
        val pendingIntent = createPendingIntent(context)
        resetState()
        Logger3.log(
            "[Watchdog] [WATCHDOG_BLUETOOTH] Waking..."
        )
        scheduleAlarm(
            context,
            "BaseWatchDog.Wake",
            pendingIntent,
            System.currentTimeMillis() + intervalSeconds * 1000
        )
    }

    abstract fun decorateIntent(intent: Intent): Intent

    abstract fun resetState()
}
