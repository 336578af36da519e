/*
 * Controls one watchdog kept under the WATCHDOG_BLUETOOTH key of a name-keyed map, and each method
 * throws if that key is absent. Start wakes the watchdog and stop puts it to sleep. Pet resets its
 * state and records the given text as its name. It then sleeps and wakes the watchdog with the
 * stored context.
 */
package unnamed

import android.content.Context
import java.util.HashMap

/**
 * Watchdog management class
 */
class WatchdogManager(context: Context) {
    var context: Context = context
    /**
     * No method here adds entries, so the bluetooth watchdog must be put into the map before any
     * method is called.
     */
    var watchdogs: HashMap<String, WatchDog> = HashMap()

    fun startWatchdog(context: Context) {
        if (!watchdogs.containsKey(WATCHDOG_BLUETOOTH)) {
            throw Exception("Watchdog $watchdogs doesn't exist")
        }
        val watchdog = watchdogs[WATCHDOG_BLUETOOTH]
        // A key mapped to null passes the check above and then does nothing.
        watchdog?.wake(context)
    }

    fun stopWatchdog(context: Context) {
        if (!watchdogs.containsKey(WATCHDOG_BLUETOOTH)) {
            throw Exception("Watchdog $watchdogs doesn't exist")
        }
        val watchdog = watchdogs[WATCHDOG_BLUETOOTH]
        watchdog?.sleep(context)
    }

    fun petWatchdog(context: String?) {
        if (!watchdogs.containsKey(WATCHDOG_BLUETOOTH)) {
            throw Exception("Watchdog $watchdogs doesn't exist")
        }
        val watchdog = watchdogs[WATCHDOG_BLUETOOTH]
        if (watchdog != null) {
            watchdog.resetState()
            Logger.debug("[Watchdog] [$WATCHDOG_BLUETOOTH] Pet received! Context = $context")
            // The name is changed while holding the watchdog's monitor.
            synchronized(watchdog) { watchdog.name = context }
            val c: Context = this.context
            // Sleeping then waking restarts the watchdog with the manager's own context rather
            // than one supplied by the caller.
            watchdog.sleep(c)
            watchdog.wake(c)
        }
    }

    companion object {
        const val WATCHDOG_BLUETOOTH = "WATCHDOG_BLUETOOTH"
    }
}
