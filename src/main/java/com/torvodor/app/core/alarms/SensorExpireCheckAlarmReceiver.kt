/*
 * Logs each broadcast. When isValidBuildIntent accepts the intent, it calls onUpdate and then
 * onSensorExpire with a null event on every listener in the shared static list.
 */
package com.torvodor.app.core.alarms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.AlarmEventSource
import unnamed.Callback
import unnamed.Logger3
import unnamed.isValidBuildIntent

class SensorExpireCheckAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger3.info("Receiver processing ${intent.action}");

        // Intents that fail the check are only logged.
        if (isValidBuildIntent(intent)) {
            for (listener in listeners) {
                listener.onUpdate()
                listener.onSensorExpire(null)
            }
        }
    }

    interface ExpireCheckListener : Callback {
        fun onSensorExpire(event: AlarmEventSource.Event?)
    }


    companion object {
        @JvmField
        val listeners = ArrayList<ExpireCheckListener>()
    }
}
