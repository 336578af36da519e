/*
 * Holds, as one row of the uploadRecords table, an int column per kind of uploaded record
 * (historic and real-time glucose, notes, deleted notes, sensors, app errors, manual bg, transient
 * events, alarm states and alarm settings), each named as a maximum id, plus a persisted
 * forceUpload flag. Each track method takes a collection of one kind and, when it is not null,
 * passes every element to a consumer built with this entity and, for most of them, an integer
 * selector; the per-element logic lives in those consumer classes. logSentIds writes every counter
 * to the log in one line, and uploadRecorded is held in memory only.
 */
package com.torvodor.app.database;

import com.renrorix.flashglucose.sensorabstractionservice.HistoricGlucose;
import com.renrorix.flashglucose.sensorabstractionservice.RealTimeGlucose;
import com.renrorix.flashglucose.sensorabstractionservice.Sensor;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

import unnamed.EntityConsumer;
import unnamed.Logger3;
import unnamed.RealtimeConsumer;
import unnamed.SensorConsumer;
import unnamed.TrackedIdConsumer;
import unnamed.TrackedKindConsumer;
import unnamed.TransientConsumer;
import unnamed.UploadSyncConsumer;
import unnamed.AlarmsStateConsumer;

@DatabaseTable(tableName = "uploadRecords")
public class UploadDataSentEntity {
    @DatabaseField(generatedId = true, columnName = "id")
    public int id;
    @DatabaseField
    public int maxHistoricId;
    @DatabaseField
    public int maxRealtimeReadingId;
    /**
     * Not annotated, so it is not stored; as a Boolean it stays null until set.
     */
    public Boolean uploadRecorded;
    @DatabaseField
    public int maxNoteId;
    @DatabaseField
    public int maxSensorId;
    @DatabaseField
    public int maxDeletedNoteId;
    @DatabaseField
    public int maxAppErrorId;
    @DatabaseField
    public int maxManualBgId;
    @DatabaseField
    public int maxTransientEventId;
    @DatabaseField
    public int maxAlarmsStateId;
    @DatabaseField
    public int maxAlarmsSettingId;
    /**
     * Stored flag; new instances start with false.
     */
    @DatabaseField
    public boolean forceUpload = false;

    // Sent ID accessors.
    public int getMaxHistoricId() { return maxHistoricId; }
    public int getMaxRealtimeReadingId() { return maxRealtimeReadingId; }
    public int getMaxNoteId() { return maxNoteId; }
    public int getMaxSensorId() { return maxSensorId; }
    public int getMaxDeletedNoteId() { return maxDeletedNoteId; }
    public int getMaxAppErrorId() { return maxAppErrorId; }
    public int getMaxManualBgId() { return  maxManualBgId; }
    public int getMaxAlarmsStateId() { return maxAlarmsStateId; }
    public int getMaxAlarmsSettingId() { return maxAlarmsSettingId; }
    public int getMaxTransientEventId() { return maxTransientEventId; }

    public static void logSentIds(UploadDataSentEntity sent) {
        // Labels map in order to historic, real-time, notes, deleted notes, app errors, manual bg,
        // alarm states, alarm settings, sensors and transient events, matching the argument order.
        Logger3.log("NewYu sentIds: Hg %d , Rg %d, N %d, Dn %d, Ae %d, Mb %d, Ast %d, Ase %d, S %d, TE %d",
                sent.maxHistoricId, sent.maxRealtimeReadingId,
                sent.maxNoteId, sent.maxDeletedNoteId, sent.maxAppErrorId, sent.maxManualBgId, sent.maxAlarmsStateId,
                sent.maxAlarmsSettingId, sent.maxSensorId, sent.maxTransientEventId
        );
    }

    /**
     * A null list is skipped, so the call does nothing; the same applies to every track method
     * below.
     */
    public <T> void trackHistoricGlucose(final Iterable<HistoricGlucose<T>> historicGlucoseList) {
        if (historicGlucoseList != null) {
            // TrackedIdConsumer is also used for deleted notes, with selector 1 instead of 0.
            historicGlucoseList.forEach(new TrackedIdConsumer(this, 0));
        }
    }

    public <T> void trackRealTimeGlucose(final Iterable<RealTimeGlucose<T>> realtimeGlucoseList) {
        if (realtimeGlucoseList != null) {
            realtimeGlucoseList.forEach(new RealtimeConsumer(0, this));
        }
    }

    public void trackSensors(final Iterable<Sensor<DateTime>> sensorList) {
        if (sensorList != null) {
            sensorList.forEach(new SensorConsumer(1, this));
        }
    }


    public void trackDeletedNotes(final Iterable<DeletedNoteEntity> deletedNoteSet) {
        if (deletedNoteSet != null) {
            deletedNoteSet.forEach(new TrackedIdConsumer(this, 1));
        }
    }

    public void trackNotes(final Iterable<NoteEntity> notes) {
        if (notes != null) {
            // Notes go through UploadSyncConsumer with selector 0.
            notes.forEach(new UploadSyncConsumer(0, this));
        }
    }

    public void trackAppErrors(final Iterable<AppErrorEntity> errorSet) {
        if (errorSet != null) {
            // TrackedKindConsumer is shared with manual bg readings, which use selector 0; app
            // errors use 1.
            errorSet.forEach(new TrackedKindConsumer(this, 1));
        }
    }

    public void trackManualBgs(final Iterable<ManualBgEntity> manualBgList) {
        if (manualBgList != null) {
            manualBgList.forEach(new TrackedKindConsumer(this, 0));
        }
    }

    public void trackTransientEvents(final Iterable<TransientEntity> transientEventList) {
        if (transientEventList != null) {
            // TransientConsumer takes only this entity, with no selector.
            transientEventList.forEach(new TransientConsumer(this));

        }
    }

    public void trackAlarmsStates(final Iterable<AlarmsStateEntity> alarmsStateList) {
        if (alarmsStateList != null) {
            // Alarm states use AlarmsStateConsumer with selector 0.
            alarmsStateList.forEach(new AlarmsStateConsumer(0, this));
        }
    }

    public void trackAlarmSettings(final Iterable<AlarmSettingEntity> alarmSettingList) {
        if (alarmSettingList != null) {
            // Alarm settings go through the generic EntityConsumer with selector 2.
            alarmSettingList.forEach(new EntityConsumer(2, this));
        }
    }

}
