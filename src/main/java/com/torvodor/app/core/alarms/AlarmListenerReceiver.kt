/*
 * Relays every received broadcast, whatever its action, to each listener in the shared static
 * list, calling onUpdate and then onAlarmFired with a null event.
 */
package com.torvodor.app.core.alarms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.AlarmEventSource
import unnamed.Callback

class AlarmListenerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        for (listener in listeners) {
            listener.onUpdate()
            listener.onAlarmFired(null)
        }
    }


    interface AlarmListener : Callback {
        fun onAlarmFired(event: AlarmEventSource.Event?)
    }

    companion object {
        @JvmField
        val listeners = ArrayList<AlarmListener>()
    }
}
