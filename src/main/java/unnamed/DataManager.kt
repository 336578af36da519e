package unnamed

import android.content.Context
import com.renrorix.flashglucose.sensorabstractionservice.CurrentGlucose
import com.renrorix.flashglucose.sensorabstractionservice.HistoricGlucose
import com.renrorix.flashglucose.sensorabstractionservice.RealTimeGlucose
import com.renrorix.flashglucose.sensorabstractionservice.ResultFilter
import com.renrorix.flashglucose.sensorabstractionservice.SensorGlucose
import com.renrorix.flashglucose.sensorabstractionservice.TimestampType
import com.torvodor.app.core.App
import com.torvodor.app.core.alarms.GlucoseAlarmController
import com.torvodor.app.database.NoteEntity
import org.joda.time.DateTime

/** The stored readings (the sensor service) and notes (the app database) that the graphs and reports show. */
class DataManager(private val sas: SensorSessionApi, private val database: AppDatabaseDao) {
    /** Historic readings from start to end, by their UTC or local times, of the selected sensors only or all. */
    fun historicReadings(start: DateTime, end: DateTime, utc: Boolean, onlySelected: Boolean): List<HistoricGlucose<DateTime>> =
        sas.getHistoricGlucoseRange(start, end, timestampType(utc), resultFilter(onlySelected))

    fun realTimeReadings(start: DateTime, end: DateTime, utc: Boolean, onlySelected: Boolean): List<RealTimeGlucose<DateTime>> =
        sas.getRealTimeGlucoseRange(start, end, timestampType(utc), resultFilter(onlySelected))

    /** Notes from start to end; notes keep their UTC time, so both ways of asking give the same notes. */
    fun getNotesBetween(start: DateTime, end: DateTime, utc: Boolean): List<NoteEntity> = database.findNotesBetween(start, end)

    fun latestRealTimeGlucose(): RealTimeGlucose<DateTime>? =
        sas.getLatestRealTimeGlucose(1, ResultFilter.ONLY_SELECTED).firstOrNull()

    /** The latest scan of the current sensor, if there is one. */
    fun currentGlucose(): CurrentGlucose<DateTime>? = sas.currentSensor?.let { sas.getLatestCurrentGlucoseReading(it) }

    /** The scans (current readings) of the current sensor's user from start to end, by local time. */
    fun transientEntries(start: DateTime, end: DateTime): List<SensorGlucose<DateTime>> =
        sas.currentSensor?.let { sas.getCurrentGlucoseForUser(it.user, start, end, TimestampType.LOCAL) } ?: emptyList()

    private fun timestampType(utc: Boolean) = if (utc) TimestampType.UTC else TimestampType.LOCAL

    private fun resultFilter(onlySelected: Boolean) = if (onlySelected) ResultFilter.ONLY_SELECTED else ResultFilter.ALL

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
