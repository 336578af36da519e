/*
 * Gathers every kind of record not yet uploaded (historic and realtime glucose, notes, sensors,
 * app errors, manual BG, transient events, alarm states and settings, deleted notes, insulin pens
 * and the current glucose) and passes them to the job's upload factory to build one universal
 * upload. Each source is read starting from the last sent id held in sentIds. Each read sits in
 * its own try block, so a failing source is logged through the job and the rest still load. Any
 * list cut at the 2000 cap sets sentIds.uploadRecorded, which then skips deleted notes and adds
 * the latest alarm state. The sentIds positions are tracked only after every list is capped, and
 * the factory result is returned, or null.
 */
package unnamed

import com.renrorix.flashglucose.sensorabstractionservice.CurrentGlucose
import com.renrorix.flashglucose.sensorabstractionservice.HistoricGlucose
import com.renrorix.flashglucose.sensorabstractionservice.RealTimeGlucose
import com.renrorix.flashglucose.sensorabstractionservice.ResultFilter
import com.renrorix.flashglucose.sensorabstractionservice.Sensor
import com.torvodor.app.core.App
import com.torvodor.app.database.AlarmSettingEntity
import com.torvodor.app.database.AlarmsStateEntity
import com.torvodor.app.database.AppErrorEntity
import com.torvodor.app.database.DeletedNoteEntity
import com.torvodor.app.database.ManualBgEntity
import com.torvodor.app.database.NoteEntity
import com.torvodor.app.database.TransientEntity
import com.torvodor.app.database.UploadDataSentEntity
import com.torvodor.app.jobs.DataUploadJob
import com.torvodor.app.upload.connected.insulin.InsulinDevice
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTime

/**
 * Collects all records that have not been sent yet and builds the universal upload from them.
 * Lists that exceed 2000 entries are cut and the upload is marked as segmented.
 */
public class CreateUploadDataCoroutine(
    public val job: DataUploadJob,
    public val sentIds: UploadDataSentEntity
) : suspend (CoroutineScope) -> Any? {

    /**
     * Runs as the coroutine body and does not use the scope. When glucoseReader is null, the
     * historic and realtime lists become null and the sensor and current-glucose steps add
     * nothing, while the database lists still load.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val glucoseReader = job.glucoseReaderProvider?.get()
        // uploadRecorded starts false on each run and turns true as soon as any list hits its cap;
        // the deleted-note and alarm-state steps read it later.
        sentIds.uploadRecorded = false
        // Lists start empty so a source whose read throws before assignment is sent empty; a null
        // reader or DAO can still replace a list with null.
        var historicReadings: List<HistoricGlucose<DateTime>>? = ArrayList()
        var realtimeReadings: List<RealTimeGlucose<DateTime>>? = ArrayList()
        var notes: MutableList<NoteEntity> = ArrayList()
        var deletedNotes: MutableList<DeletedNoteEntity>? = ArrayList()
        var appErrors: MutableList<AppErrorEntity>? = ArrayList()
        var manualBgReadings: MutableList<ManualBgEntity>? = ArrayList()
        var transientEvents: MutableList<TransientEntity>? = ArrayList()
        var alarmStates: MutableList<AlarmsStateEntity>? = ArrayList()
        var alarmSettings: MutableList<AlarmSettingEntity>? = ArrayList()
        val sensors: MutableList<Sensor<DateTime>>? = ArrayList()
        val currentGlucoseReadings: MutableList<CurrentGlucose<DateTime>>? = ArrayList()
        Logger3.info("Creating upload lists")
        UploadDataSentEntity.logSentIds(sentIds)

        try {
            var historic = glucoseReader?.getLatestHistoricGlucose(sentIds.maxHistoricId, ResultFilter.ONLY_SELECTED)
            Logger3.info("Historic count ${historic?.size} starting at ${sentIds.maxHistoricId}")
            // Historic readings are not fetched one past the cap, so any result over 2000 is cut
            // to its first 2000: for example, 2500 readings become indexes 0 to 1999 and the flag
            // is set.
            if (historic != null && historic.size > 2000L) {
                val segment = historic.subList(0, 2000)
                if (segment.isNotEmpty()) {
                    sentIds.uploadRecorded = true
                    Logger3.infoFormatted("Segmenting historic %s", segment.lastOrNull()?.recordNumber!!)
                    historic = segment
                } else {
                    Logger3.warn("Unable to extract sublist when expected")
                }
            }
            historicReadings = historic
            if (historic != null && historic.isNotEmpty()) {
                Logger3.warn("NewYu historic from " + historic[0].recordNumber + " count " + historic.size)
            }
        } catch (e: Throwable) {
            job.logError("historicReadings", e)
        }

        try {
            // Realtime readings follow the same first-2000 cut as historic readings.
            var realtime = glucoseReader?.getLatestRealTimeGlucose(sentIds.maxRealtimeReadingId, ResultFilter.ONLY_SELECTED)
            if (realtime != null && realtime.size > 2000L) {
                val segment = realtime.subList(0, 2000)
                if (segment.isNotEmpty()) {
                    sentIds.uploadRecorded = true
                    Logger3.infoFormatted("NewYu Segmenting realtime at id %s", segment.lastOrNull()?.recordNumber!!)
                    realtime = segment
                } else {
                    Logger3.warn("Unable to extract sublist when expected")
                }
            }
            realtimeReadings = realtime
            if (realtime != null && realtime.isNotEmpty()) {
                Logger3.info("NewYu realtime from " + realtime[0].recordNumber + " count " + realtime.size)
            }
        } catch (e: Throwable) {
            job.logError("realtimeReadings", e)
        }

        try {
            // A missing DAO gives an empty list here rather than null, so notes is never null and
            // the pen loop below can iterate it.
            val list = job.databaseDao?.findNotesPaged(sentIds.maxNoteId, pageCursor()) ?: ArrayList()
            notes = list
            // Pages ask for 2001 rows. A 2001st row only shows that more remain, so it is dropped
            // and the flag set, leaving 2000 to send.
            if (list.size > 2000) {
                notes.removeAt(notes.size - 1)
                sentIds.uploadRecorded = true
            }
            Logger3.info("NewYu  Loading notes from " + sentIds.maxNoteId + " count " + notes.size)
        } catch (e: Throwable) {
            job.logError("notes", e)
        }

        if (glucoseReader != null) {
            try {
                // Sensors are not paged. Each one is kept only when its recordNumber is above
                // maxSensorId, and no cap applies.
                val allSensors = glucoseReader.getSensors()
                if (allSensors != null) {
                    for (sensor in allSensors) {
                        if (sensor.recordNumber > sentIds.maxSensorId) {
                            sensors?.add(sensor)
                        }
                    }
                }
            } catch (e: Throwable) {
                job.logError("sensors", e)
            }
        }

        try {
            // App errors, manual BG, transient events, alarm states and alarm settings all use the
            // same drop-the-extra-row rule as notes, but a null DAO leaves their list null.
            val list = job.databaseDao?.findAllEventsPaged(sentIds.maxAppErrorId, pageCursor())
            appErrors = list
            if (list != null) {
                if (list.size > 2000) {
                    list.removeAt(list.size - 1)
                    sentIds.uploadRecorded = true
                }
                Logger3.info("NewYu  Loading errors from " + sentIds.maxAppErrorId + " count " + list.size)
            }
        } catch (e: Throwable) {
            job.logError("appErrors", e)
        }

        try {
            val list = job.databaseDao?.findManualBgPaged(sentIds.maxManualBgId, pageCursor())
            manualBgReadings = list
            if (list != null) {
                if (list.size > 2000) {
                    list.removeAt(list.size - 1)
                    sentIds.uploadRecorded = true
                }
                Logger3.info("NewYu  Loading manual Bg from " + sentIds.maxManualBgId + " count " + list.size)
            }
        } catch (e: Throwable) {
            job.logError("manualBg", e)
        }

        try {
            val list = job.databaseDao?.findTransientsAfter(sentIds.maxTransientEventId, pageCursor())
            transientEvents = list
            if (list != null) {
                if (list.size > 2000) {
                    list.removeAt(list.size - 1)
                    sentIds.uploadRecorded = true
                }
                Logger3.info("NewYu  Loading transient events from " + sentIds.maxTransientEventId + " count " + list.size)
            }
        } catch (e: Throwable) {
            job.logError("transientEvent", e)
        }

        try {
            val list = job.databaseDao?.findAlarmStatesPaged(sentIds.maxAlarmsStateId, pageCursor())
            alarmStates = list
            if (list != null) {
                if (list.size > 2000) {
                    list.removeAt(list.size - 1)
                    sentIds.uploadRecorded = true
                }
                Logger3.info("NewYu  Loading alarm state from " + sentIds.maxAlarmsStateId + " count " + list.size)
            }
        } catch (e: Throwable) {
            job.logError("alarmState", e)
        }

        try {
            val list = job.databaseDao?.findAlarmSettings(sentIds.maxAlarmsSettingId, pageCursor())
            alarmSettings = list
            if (list != null) {
                if (list.size > 2000) {
                    list.removeAt(list.size - 1)
                    sentIds.uploadRecorded = true
                }
                Logger3.info("NewYu  Loading alarm setting from " + sentIds.maxAlarmsSettingId + " count " + list.size)
            }
        } catch (e: Throwable) {
            job.logError("alarmSetting", e)
        }

        try {
            // Deleted notes are only loaded when nothing else had to be segmented
            if (!sentIds.uploadRecorded) {
                val list = job.databaseDao?.findDeletedNotes(sentIds.maxDeletedNoteId, pageCursor())
                deletedNotes = list
                if (list != null) {
                    // More than 2000 entries means more remain: 2001 becomes 2000 and the upload
                    // is marked segmented.
                    if (list.size > 2000) {
                        list.removeAt(list.size - 1)
                        sentIds.uploadRecorded = true
                    }
                    Logger3.info("NewYu Loading deleted notes from " + sentIds.maxDeletedNoteId + " count " + list.size)
                }
            }
        } catch (e: Throwable) {
            job.logError("notes", e)
        }

        // Devices are keyed by penId in load order; a repeated penId replaces the earlier device
        // but keeps its first position.
        val insulinDevices = LinkedHashMap<Int, InsulinDevice>()
        // Only a pen database of the SQLite implementation type is read; any other type, or no pen
        // service, leaves the map empty.
        val penRepository = App.penService?.database as? PenDatabaseSqlLiteImpl
        if (penRepository != null) {
            val pens = penRepository.loadAllPens()
            if (pens != null) {
                for (pen in pens) {
                    insulinDevices[pen.penId] = pen.toInsulinDevice(job.applicationContext)
                }
            }
        }

        // Attach each pen dose note to the insulin device it was taken with
        val insulinLoggingEnabled = isInsulinLoggingEnabled(job.applicationContext)
        // A dose note whose pen id is not among the loaded devices is still sent as a note but
        // adds no device log entry.
        for (note in notes) {
            val penEntity = note.penDoseEntity?.pen
            if (penEntity != null) {
                val device = insulinDevices[penEntity.id]
                if (device != null) {
                    val penDoseEntity = note.penDoseEntity
                    if (penDoseEntity != null) {
                        val log = penDoseEntity.toInsulinDeviceLog(job.applicationContext, insulinLoggingEnabled)
                        device.insulinLog.add(log)
                    }
                }
            }
        }
        // The setting read above applies to every dose log built in this run, and it is written
        // back as false afterwards.
        setInsulinLoggingEnabled(job.applicationContext, false)
        val insulinDeviceList = insulinDevices.map { it.value }

        // Tracking runs after every list is capped and before the deleted-note conversion and the
        // extra alarm state are added, so trackNotes and trackAlarmsStates do not receive those
        // additions.
        sentIds.trackHistoricGlucose(historicReadings)
        sentIds.trackRealTimeGlucose(realtimeReadings)
        sentIds.trackNotes(notes)
        sentIds.trackDeletedNotes(deletedNotes)
        sentIds.trackAppErrors(appErrors)
        sentIds.trackManualBgs(manualBgReadings)
        sentIds.trackAlarmsStates(alarmStates)
        sentIds.trackAlarmSettings(alarmSettings)
        sentIds.trackSensors(sensors)
        sentIds.trackTransientEvents(transientEvents)
        // Deleted notes are sent inside notes as converted NoteEntity rows. They are appended
        // after trackNotes, so their ids reach only trackDeletedNotes.
        deletedNotes?.map { it.toNoteEntity() }?.toCollection(notes)

        Logger3.info("NewYu  Loaded JSON structure (segmented?  " + sentIds.uploadRecorded + ')')
        UploadDataSentEntity.logSentIds(sentIds)

        try {
            // When the upload is segmented, the newest alarm state is appended so it travels
            // alongside a partial page of alarm states.
            if (sentIds.uploadRecorded) {
                val latestAlarmState = job.databaseDao?.findLatestAlarmState()
                if (latestAlarmState != null) {
                    if (alarmStates == null) {
                        alarmStates = ArrayList()
                    }
                    Logger3.info("Adding most recent state $latestAlarmState")
                    alarmStates?.add(latestAlarmState)
                }
            }
        } catch (e: Throwable) {
            job.logError("alarmState", e)
        }

        try {
            val currentSensor = glucoseReader?.currentSensor
            if (glucoseReader != null && currentSensor != null) {
                val reading = glucoseReader.getLatestCurrentGlucoseReading(currentSensor)
                if (reading != null) {
                    // The reading is sent only when its timestamp is after now minus 60000; an
                    // older one is logged and skipped.
                    val recent = reading.timestampUTC.isAfter(Clock.now().time - 60000)
                    if (recent) {
                        currentGlucoseReadings?.add(reading)
                        Logger3.info("NewYu  Loading current glucose")
                    } else {
                        Logger3.info("NewYu  Not uploading current glucose because it is too old")
                    }
                }
            }
        } catch (e: Throwable) {
            job.logError("currentGlucose", e)
        }

        try {
            val uploadFactory = job.uploadFactory
            if (uploadFactory != null) {
                // The upload is built from the capped lists plus forceUpload from sentIds; a null
                // factory falls through to the null return.
                return uploadFactory.createUniversalUpload(
                    historicReadings,
                    realtimeReadings,
                    notes,
                    sensors,
                    appErrors,
                    manualBgReadings,
                    alarmStates,
                    alarmSettings,
                    insulinDeviceList,
                    transientEvents,
                    currentGlucoseReadings,
                    sentIds.forceUpload,
                )
            }
        } catch (e: Throwable) {
            job.logError("create", e)
            // On failure the job's create-error handler receives sentIds, and the method then
            // returns null.
            DataUploadJob.handleCreateError(job, sentIds)
        }
        return null
    }

    /** The rows that a page asks for: one more than the 2000 sent, so a full page shows that more remain. */
    private fun pageCursor(): Long = 2001L
}
