package unnamed

import android.content.Context
import com.torvodor.app.core.App
import com.torvodor.app.core.alarms.GlucoseAlarmController

class DataManager {
    companion object {
        fun setupDefaultAlarms(context: Context, mAlarmsManager: GlucoseAlarmController) {
            // The first-time flag is written only if an editor is returned; the alarm defaults
            // below are applied either way.
            SharedPreferencesHelper.getEditor(context, false)?.let { edit ->
                edit.putBoolean("setting_alarm_for_first_time", true)
                edit.apply()
            }

            // Alarm kinds are passed as raw numbers, each with its configured default status and threshold
            mAlarmsManager.setAlarmEnabled(4, App.config.getBoolean(26))
            mAlarmsManager.setAlarmThreshold(4, App.config.getNumber(42))

            mAlarmsManager.setAlarmEnabled(3, App.config.getBoolean(28))
            mAlarmsManager.setAlarmThreshold(3, App.config.getNumber(9))

            mAlarmsManager.setAlarmEnabled(2, App.config.getBoolean(19))
            mAlarmsManager.setAlarmThreshold(2, App.config.getNumber(4))

            // Kind 5 gets only an enabled status and no threshold.
            mAlarmsManager.setAlarmEnabled(5, App.config.getBoolean(5))
        }

        suspend fun clearPenData(context: Context) {
            Logger3.log("Checking for novo consent and deleting pen database")
            // Whatever runScoped returns is logged as the wipe outcome.
            val wiped = CoroutineHelper.runScoped { WipePenDatabase(context).invoke() }
            Logger3.log("Pen database successfully wiped? $wiped")
        }
    }
}
