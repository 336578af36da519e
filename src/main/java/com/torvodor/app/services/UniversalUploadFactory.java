/*
 * Collects the records still to be sent into one UniversalUpload, together with this device's id,
 * its time zone and the user's glucose and carb units. The three glucose lists go through
 * readings(), which wraps each reading in a GlucoseEntry and filters it before it reaches
 * upload.records. Every other kind of row goes through rows(), which turns each row into a
 * GenericEntry with its own mapping function. App errors are kept in a separate list. When nothing
 * ends up collected and no upload is forced, the caller gets null instead of an empty upload.
 */
package com.torvodor.app.services;

import com.google.gson.JsonObject;
import com.renrorix.flashglucose.sensorabstractionservice.CurrentGlucose;
import com.renrorix.flashglucose.sensorabstractionservice.HistoricGlucose;
import com.renrorix.flashglucose.sensorabstractionservice.RealTimeGlucose;
import com.renrorix.flashglucose.sensorabstractionservice.Sensor;
import com.renrorix.flashglucose.sensorabstractionservice.SensorGlucose;
import com.renrorix.flashglucose.sensorabstractionservice.TimeOsFunctions;
import com.torvodor.app.core.App;
import com.torvodor.app.database.AlarmSettingEntity;
import com.torvodor.app.database.AlarmsStateEntity;
import com.torvodor.app.database.AppErrorEntity;
import com.torvodor.app.database.ManualBgEntity;
import com.torvodor.app.database.NoteEntity;
import com.torvodor.app.database.TransientEntity;
import com.torvodor.app.upload.GenericEntry;
import com.torvodor.app.upload.GlucoseEntry;
import com.torvodor.app.upload.UniversalUpload;
import com.torvodor.app.upload.connected.ConnectedDevicesEntry;
import com.torvodor.app.upload.connected.insulin.InsulinDevice;

import java.util.List;
import java.util.function.Function;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

import unnamed.AlarmHost;
import unnamed.AppDatabaseDao;
import unnamed.CarbUnit;
import unnamed.CurrentGlucoseTracker;
import unnamed.DependencyProvider;
import unnamed.EntityConsumer;
import unnamed.FilterPredicate;
import unnamed.GlucoseUnit;
import unnamed.SensorSessionApi;
import unnamed.UploadSyncConsumer;

/**
 * Builds the upload of the records not yet sent, with this device's id, its time zone and the user's units. The
 * component fills its fields (AppComponent.injectUploadFactory).
 */
public class UniversalUploadFactory {
    /**
     * The component fills these fields. The time zone and the unit settings are null-checked where
     * they are read below, so if one is not set, that part of the upload is left null rather than
     * failing.
     */
    public TimeOsFunctions timeFunctions;
    public DependencyProvider<GlucoseUnit> mGlucoseUnitSetting;
    public DependencyProvider<CarbUnit> mCarbohydrateUnitsSetting;
    public String deviceId;
    public App application;
    public AppDatabaseDao mAppDatabase;
    public CurrentGlucoseTracker currentGlucoseViewedMgr;
    public DependencyProvider<?> glucoseTarget;
    public AlarmHost mAlarmsManager;
    public DependencyProvider<SensorSessionApi> sasProvider;

    /** The upload, or null where there is nothing to send and no upload is forced. */
    public UniversalUpload createUniversalUpload(List<HistoricGlucose<DateTime>> historic, List<RealTimeGlucose<DateTime>> realtime,
            List<NoteEntity> notes, List<Sensor<DateTime>> sensors, List<AppErrorEntity> appErrors, List<ManualBgEntity> manualBgs,
            List<AlarmsStateEntity> alarmStates, List<AlarmSettingEntity> alarmSettings, List<InsulinDevice> insulinDevices,
            List<TransientEntity> transients, List<CurrentGlucose<DateTime>> currentGlucose, boolean forceUpload) {
        // All inputs may be null; each helper and the app-error block skip a null list, so that
        // kind of record simply adds nothing.
        UniversalUpload upload = new UniversalUpload();
        readings(upload, "historic", historic);
        readings(upload, "realtime", realtime);
        readings(upload, "current", currentGlucose);
        // Note, manual BG, alarm state and alarm setting rows are sent as they are, keyed by their
        // own ids; only sensors are turned into a JSON object first (see sensor()).
        rows(upload, notes, note -> GenericEntry.of("note", note.noteId, note));
        rows(upload, sensors, sensor -> new GenericEntry("sensor", sensor.getRecordNumber(), sensor(sensor)));
        rows(upload, manualBgs, bg -> GenericEntry.of("manualBg", bg.manualBgId, bg));
        rows(upload, alarmStates, state -> GenericEntry.of("alarmState", state.id, state));
        rows(upload, alarmSettings, setting -> GenericEntry.of("alarmSetting", setting.id, setting));
        // Transient events take their entry type from each row's own type field, so a single list
        // can produce entries of several types.
        rows(upload, transients, event -> GenericEntry.of(event.type, event.transientId, event));
        if (appErrors != null) {
            // App errors go into upload.appErrors rather than upload.records; the emptiness check
            // below looks at the two lists separately.
            appErrors.forEach(new EntityConsumer(0, upload.appErrors));
        }
        boolean noDevices = insulinDevices == null || insulinDevices.isEmpty();
        // The check runs after all the lists have been processed, so it sees exactly what the
        // consumers above added. For example, with every list empty or null, no insulin devices
        // and forceUpload false, the method returns null. The same inputs with forceUpload true
        // return an upload with empty records.
        if (upload.records.isEmpty() && upload.appErrors.isEmpty() && noDevices && !forceUpload) {
            return null;
        }
        upload.deviceId = deviceId;
        upload.forceUpload = forceUpload;
        // This is the zone's ID, not its offset. A null timeFunctions leaves timeZone null.
        upload.timeZone = timeFunctions == null ? null : timeFunctions.getCurrentTimeZone().getID();
        upload.glucoseUnits = mGlucoseUnitSetting == null ? null : mGlucoseUnitSetting.get();
        upload.carbUnits = mCarbohydrateUnitsSetting == null ? null : mCarbohydrateUnitsSetting.get();
        // The entry is built even when insulinDevices is null, which can happen here only when the
        // upload is forced.
        upload.connectedDevices = new ConnectedDevicesEntry(insulinDevices);
        return upload;
    }

    @SuppressWarnings("unchecked")
    private static void readings(UniversalUpload upload, String type, List<? extends SensorGlucose<DateTime>> readings) {
        if (readings != null) {
            readings.stream().map(reading -> new GlucoseEntry(type, reading)).filter(new FilterPredicate(0))
                    .forEach(new EntityConsumer(1, upload.records));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void rows(UniversalUpload upload, List<T> rows, Function<T, GenericEntry> entry) {
        if (rows != null) {
            rows.stream().map(entry).forEach(new UploadSyncConsumer(1, upload.records));
        }
    }

    /**
     * Joda's ISODateTimeFormat.dateTime() writes the start time with milliseconds and the zone
     * offset (yyyy-MM-dd'T'HH:mm:ss.SSSZZ).
     */
    private static JsonObject sensor(Sensor<DateTime> sensor) {
        JsonObject json = new JsonObject();
        json.addProperty("serialNumber", sensor.getSerialNumber());
        json.addProperty("startTimeUTC", sensor.getSensorStartTimestampUTC().toString(ISODateTimeFormat.dateTime()));
        json.addProperty("endedEarly", sensor.getEndedEarly());
        return json;
    }
}
