/*
 * Handles two broadcasts: a change of exact-alarm permission, which re-arms the signal loss alarm
 * at App.signalLossCheckTime, and the signal loss check itself, which is forwarded to the
 * registered listeners. buildSignalLossIntent creates the intent both paths share, tagged with a
 * build identifier and a source label that onReceive logs.
 */
package com.torvodor.app.core.alarms

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.torvodor.app.core.App
import unnamed.AlarmEventSource
import unnamed.Callback
import unnamed.Logger3
import unnamed.isValidBuildIntent
import unnamed.scheduleAlarm

class SignalLossCheckAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing action becomes "N/A", which falls to the else branch and is only logged.
        val action = intent.getAction() ?: "N/A"
        val source: String = intent.getStringExtra("source") ?: "Unknown"
        Logger3.debug("Receiver processing action [$action] from $source")

        when (action) {
            "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED" -> {
                // A zero time skips rescheduling entirely.
                if (App.signalLossCheckTime != 0L) {
                    Logger3.info("Exact alarm permission granted, rescheduling signal loss alarm")
                    val signalLossTime = App.signalLossCheckTime
                    // Request code 0 and the same intent give a PendingIntent that matches any
                    // earlier one built the same way. So cancel removes the old alarm before
                    // scheduleAlarm sets it again, and FLAG_UPDATE_CURRENT refreshes its extras.
                    val pendingIntent = PendingIntent.getBroadcast(
                        context,
                        0,
                        buildSignalLossIntent(context, "reArmTimerToCheckSignalLossAt"),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    )
                    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                    alarmManager?.cancel(pendingIntent)

                    // Reschedule the alarm
                    scheduleAlarm(context, "reArmTimerToCheckSignalLossAt", pendingIntent, signalLossTime)
                }
            }

            "com.torvodor.signal_loss_check" -> {
                Logger3.info("Signal loss reported via [$source]")
                // Listeners hear nothing if the build check rejects the intent.
                if (isValidBuildIntent(intent)) {
                    for (listener in listeners) {
                        listener.onUpdate()
                        listener.onSignalLoss(null)
                    }
                }
            }

            else -> Logger3.warn("Intent from $source with unknown action [$action], ignored")
        }
    }

    interface SignalLossListener : Callback {
        fun onSignalLoss(event: AlarmEventSource.Event?)
    }

    companion object {
        @JvmField
        val listeners = ArrayList<SignalLossListener>()

        @JvmStatic
        fun buildSignalLossIntent(context: Context, source: String?): Intent {
            Logger3.info("Creating signal loss intent for $source")
            // The explicit component and fixed action route the intent back into this receiver's
            // signal loss branch.
            val intent = Intent(context, SignalLossCheckAlarmReceiver::class.java)
            intent.putExtra("intent-build-identifier", "2.11.1")
            intent.action = "com.torvodor.signal_loss_check"
            intent.putExtra("source", source)

            return intent
        }
    }
}
