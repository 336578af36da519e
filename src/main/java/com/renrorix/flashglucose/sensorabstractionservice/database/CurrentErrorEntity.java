/*
 * Maps one row of the currentErrors table through OrmLite and supplies the bytes used for its
 * integrity check. The public constructor stores the sensor, both timestamps, the zone's ID string
 * and a quality value, then calls updateCrc once every field is set. getBytes writes those same
 * values in a fixed order, while equality and hashing use only the generated id.
 */
package com.renrorix.flashglucose.sensorabstractionservice.database;

import com.renrorix.flashglucose.sensorabstractionservice.Copyright;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.DataOutputStream;
import java.util.TimeZone;

/**
 * An error record stored in the currentErrors table.
 */
@Copyright("Copyright (c) 2018 Abbott Group of Companies.  All rights reserved.  STRICTLY CONFIDENTIAL.  Unauthorized reuse of this code is strictly prohibited.")
@DatabaseTable(tableName = "currentErrors")
public class CurrentErrorEntity extends IntegrityCheckedEntity {

    public static final String ID_COLUMN = "errorId";
    public static final String SENSOR_COLUMN = "sensorId";
    public static final String TIMESTAMP_UTC_COLUMN = "timestampUTC";
    public static final String TIMESTAMP_LOCAL_COLUMN = "timestampLocal";
    public static final String TIMEZONE_COLUMN = "timeZone";
    public static final String DATA_QUALITY_COLUMN = "dataQuality";

    /**
     * Assigned by the database on insert and 0 before that, so two unsaved instances compare
     * equal.
     */
    @DatabaseField(generatedId = true, columnName = ID_COLUMN)
    private int errorId;

    @DatabaseField(canBeNull = false, foreign = true, index = true, columnName = SENSOR_COLUMN)
    private SensorEntity sensor;

    @DatabaseField(canBeNull = false, index = true, columnName = TIMESTAMP_UTC_COLUMN)
    private long timestampUTC;

    @DatabaseField(canBeNull = false, index = true, columnName = TIMESTAMP_LOCAL_COLUMN)
    private long timestampLocal;

    /**
     * Stored as an ID string; getTimeZone rebuilds the zone on each call, and an unknown ID comes
     * back as GMT.
     */
    @DatabaseField(canBeNull = false, columnName = TIMEZONE_COLUMN)
    private String timeZone;

    @DatabaseField(canBeNull = false, columnName = DATA_QUALITY_COLUMN)
    private int dataQuality;

    @Deprecated
    public CurrentErrorEntity() {
        /*
         * For use by OrmLite
         */
    }

    /**
     * timeZone must be non-null, because getID is called on it; updateCrc runs last so every field
     * is already set when it runs.
     */
    public CurrentErrorEntity(SensorEntity sensor, long timestampUTC, long timestampLocal, TimeZone timeZone, int dataQuality) {
        this.sensor = sensor;
        this.timestampUTC = timestampUTC;
        this.timestampLocal = timestampLocal;
        this.timeZone = timeZone.getID();
        this.dataQuality = dataQuality;

        updateCrc();
    }

    public int getErrorId() {
        return errorId;
    }

    public SensorEntity getSensor() {
        return sensor;
    }

    public long getTimestampUTC() {
        return timestampUTC;
    }

    public long getTimestampLocal() {
        return timestampLocal;
    }

    public TimeZone getTimeZone() {
        return TimeZone.getTimeZone(timeZone);
    }

    public int getDataQuality() {
        return dataQuality;
    }

    @Override
    public final void getBytes(DataOutputStream dataOutputStream) {
        try {
            dataOutputStream.writeInt(sensor.getId());
            dataOutputStream.writeLong(timestampUTC);
            dataOutputStream.writeLong(timestampLocal);
            dataOutputStream.writeUTF(timeZone);
            dataOutputStream.writeInt(dataQuality);

        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw statement lets the catch block end
            // without a return value.
            throw sneakyThrow(thrown);
        }
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        CurrentErrorEntity that = (CurrentErrorEntity) obj;
        return this.errorId == that.errorId;
    }


    @Override
    public int hashCode() {
        // Consistent with equals, since equal ids give equal hashes; id 7 hashes to 38.
        return 31 + errorId;
    }

    /*
     * Rethrows any throwable unchanged, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic type erasure makes this cast unchecked at run time, so checked exceptions pass
        // out unwrapped.
        throw (T) thrown;
    }
}
