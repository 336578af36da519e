/*
 * Turns alarm trigger and clear requests into intents for the glucose alarm service and passes
 * them to its enqueueWork, doing nothing when the app context is null. Both intents carry the
 * alarm type's notification type. A trigger also carries the glucose event, and a clear marks
 * itself as not cleared by the user.
 */
package unnamed

import android.content.Intent
import com.torvodor.app.core.App
import com.torvodor.app.services.GlucoseAlarmService

/**
 * Alarm notifier using the [GlucoseAlarmService]
 */
class AlarmServiceDispatcher : AlarmNotificationPresenter {

    override fun clearAlarm(context: App?, type: AlarmType) {
        context?.apply {
            val intent = Intent(context, GlucoseAlarmService::class.java).apply {
                action = "com.jaldalin.app.gb.action.ALARM_CLEARED"
                // False records in the intent that the user did not clear this alarm.
                putExtra("com.jaldalin.app.gb.extras.IS_USER_CLEARED", false)
                putExtra("com.jaldalin.app.gb.extras.NOTIFICATION_TYPE", type.notificationType)
            }
            GlucoseAlarmService.enqueueWork(context, intent)
        }
    }

    override fun triggerAlarm(
        context: App?,
        type: AlarmType,
        glucoseInformation: AlarmEventSource.Event?
    ) {
         context?.apply {
             Logger3.log("ADCFSLLINK-11670 calling enqueueWork with type %s", type)
             // Signal-loss alarms get one extra log line before the intent is queued.
             if (type.equals(AlarmType.SIGNAL_LOSS)){
                 Logger3.log("ADCFSLLINK-11670 type was signal_loss")
             }
            val intent = Intent(context, GlucoseAlarmService::class.java)
                .setAction("com.jaldalin.app.gb.action.ALARM_TRIGGERED")
                .putExtra("com.jaldalin.app.gb.extras.NOTIFICATION_TYPE", type.notificationType)
                .putExtra("glucose_state_calculator::glucose_information", glucoseInformation)

            GlucoseAlarmService.enqueueWork(context, intent)
        }
    }
}
