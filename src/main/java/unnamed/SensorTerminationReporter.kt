/*
 * Records that a sensor has ended. It marks the sensor reported and flags the ended state for the
 * UI. It may show an ended-early dialog and queue an alarm. It stores one sensor-ended event for
 * upload per serial number. Duplicates are suppressed through the serial kept under the
 * "last_logged_sensor_ended" preference, which is read first and written only after the event is
 * inserted. The public entry never asks for an alarm, while the internal one lets callers choose.
 * A non-null manualEarly overrides the sensor's own ended-early flag.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.renrorix.flashglucose.sensorabstractionservice.Sensor
import com.torvodor.app.core.App
import com.torvodor.app.services.SensorAlarmService
import com.torvodor.app.services.ShowEndedModalTask
import unnamed.SharedPreferencesHelper.getEditor
import unnamed.SharedPreferencesHelper.getPreferences
import unnamed.SharedPreferencesHelper.markSensorReported
import com.torvodor.app.upload.SensorEndedEvent
import com.torvodor.app.jobs.DataUploadJob
import java.sql.SQLException

class SensorTerminationReporter(val appDataBase: AppDatabaseDao) {

    companion object {
        fun reportSensorEnded(
            context: Context,
            appDataBase: AppDatabaseDao?,
            sensor: Sensor<*>?
        ) {
            reportSensorEndedInternal(context, appDataBase, sensor, false)
        }

        fun reportSensorEndedInternal(
            context: Context,
            appDataBase: AppDatabaseDao?,
            sensor: Sensor<*>?,
            generateAlarm: Boolean,
            manualEarly: Boolean? = null
        ) {
            // A null sensor or database makes the whole call do nothing.
            if (sensor != null && appDataBase != null) {
                val sensorTerminationReporter: SensorTerminationReporter =
                    SensorTerminationReporter(
                        appDataBase
                    )
                synchronized(sensorTerminationReporter) {
                    // For example, manualEarly = false gives a normal end even when the sensor
                    // reports ending early.
                    val endedEarly: Boolean = manualEarly ?: sensor.getEndedEarly()
                    val last_reported_sensor = sensor.getSerialNumber()
                    markSensorReported(context, last_reported_sensor)
                    UiHelpers.setSensorEndedState(context, true)

                    val preferences =
                        getPreferences(context, false)
                    // With no preferences object the comparison string is "None"; a missing key
                    // gives an empty string.
                    val string = preferences?.getString("last_logged_sensor_ended", "") ?: "None"

                    // The dialog runs only for early ends, only with config flag 83 set, and only
                    // in BLE or NFC mode.
                    if (endedEarly && App.config.getBoolean(83)) {
                        if (App.isBleMode || App.isNfcMode) {
                            Logger3.info("Might Report that a sensor terminated early (via BLE) if ${sensor.getSerialNumber()} != [$string]")
                            // Skipped when this exact serial was already logged, compared
                            // case-sensitively here, or when an alarm is still awaiting
                            // acknowledgement.
                            if (string != sensor.getSerialNumber() && !AlarmPreferences.isAwaitingAcknowledgement(
                                    context
                                )
                            ) {
                                if (App.isBleMode) {
                                    Logger3.info("Report that a sensor terminated early (via BLE) generate dialog, notification [$generateAlarm]")
                                } else {
                                    Logger3.info("Report that a sensor terminated early (via NFC) generate dialog, notification [$generateAlarm]")
                                }
                                ShowEndedModalTask(context).run()
                                // The alarm is queued as work for SensorAlarmService with the
                                // SENSOR_TERMINATED action. The log line builds a second, equal
                                // Intent only for its text.
                                if (generateAlarm) {
                                    SensorAlarmService.enqueueWork(
                                        context,
                                        Intent(
                                            context,
                                            SensorAlarmService::class.java
                                        ).setAction("com.jaldalin.app.gb.action.SENSOR_TERMINATED")
                                    )
                                    Logger3.info(
                                        "sensorAlarmService sensorIsExpired intent was ${
                                            Intent(
                                                context,
                                                SensorAlarmService::class.java
                                            ).setAction("com.jaldalin.app.gb.action.SENSOR_TERMINATED")
                                        }"
                                    )
                                }
                            }
                        }
                    }
                    // Unlike the dialog check, this match ignores case. A serial logged as "ab1"
                    // therefore blocks a second event for "AB1".
                    if (sensor.serialNumber.equals(string, ignoreCase = true)) {
                        Logger3.info("Already reported [$string]")
                    } else {
                        try {
                            // The first flag is the negation of endedEarly, so exactly one of the
                            // two flags is true.
                            val createTransientEntity =
                                SensorEndedEvent.createTransientEntity(
                                    !endedEarly,
                                    endedEarly,
                                    sensor.uniqueId
                                )
                            sensorTerminationReporter.appDataBase.insertTransient(
                                createTransientEntity
                            )
                            // This log text reads the sensor's own early flag, not any manualEarly
                            // override.
                            Logger3.info(
                                "Sensor Terminated Transient Entity ${sensor.serialNumber} Event${
                                    if (sensor.getEndedEarly()) "Sensor Terminated Early" else ""
                                }"
                            )

                            val last_reported_sensor_2 = sensor.getSerialNumber()
                            val editor =
                                getEditor(context, false)
                            // The serial is stored only after a successful insert. A thrown
                            // SQLException or a null editor leaves it unrecorded, so a later call
                            // logs the event again.
                            if (editor != null) {
                                editor.putString(
                                    "last_logged_sensor_ended",
                                    last_reported_sensor_2
                                )
                                editor.apply()
                            }
                            // Upload is scheduled only once the event is stored.
                            DataUploadJob.schedule(context)
                        } catch (e: SQLException) {
                            Logger3.error("Error creating transient entity: " + e.message)
                        }
                    }
                }
            }
        }
    }


}
