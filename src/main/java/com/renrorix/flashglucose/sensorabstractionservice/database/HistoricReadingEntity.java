package com.renrorix.flashglucose.sensorabstractionservice.database;

import com.renrorix.flashglucose.sensorabstractionservice.Copyright;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.TimeZone;

/**
 * Database entity for storing a single historic reading.
 *
 */
@DatabaseTable(tableName = "historicReadings")
@Copyright("Copyright (c) 2015 Example Medical Group.  All rights reserved.  STRICTLY CONFIDENTIAL.  Unauthorized reuse of this code is strictly prohibited.")
public class HistoricReadingEntity extends IntegrityCheckedEntity
{


    /**
     * Column names are public so that query code and DatabaseTimestampType can use them. Renaming
     * one changes the stored schema.
     */
    public static final String ID_COLUMN = "readingId";
    public static final String SENSOR_COLUMN = "sensorId";
    public static final String TIMESTAMP_UTC_COLUMN = "timestampUTC";
    public static final String TIMESTAMP_LOCAL_COLUMN = "timestampLocal";
    public static final String TIMEZONE_COLUMN = "timeZone";
    public static final String SAMPLE_NUMBER_COLUMN = "sampleNumber";
    public static final String GLUCOSE_VALUE_COLUMN = "glucoseValue";
    public static final String TIME_CHANGE_BEFORE_COLUMN = "timeChangeBefore";
    /**
     * Assigned by ORMLite on insert, so it stays 0 until the row is created. It is excluded from
     * getBytes and so from the CRC.
     */
    @DatabaseField(columnName = ID_COLUMN, generatedId = true)
    private int readingId;
    /**
     * Shares uniqueIndexName with sampleNumber, forming one composite unique index. Each sensor
     * can hold only one reading per sample number, and a duplicate insert fails in the database.
     */
    @DatabaseField(columnName = SENSOR_COLUMN, index = true, uniqueIndexName = "sensorSampleNumberReading", canBeNull = false, foreign = true)
    private SensorEntity sensor;
    @DatabaseField(columnName = SAMPLE_NUMBER_COLUMN, uniqueIndexName = "sensorSampleNumberReading", canBeNull = false)
    private int sampleNumber;
    @DatabaseField(columnName = TIMESTAMP_UTC_COLUMN, index = true, canBeNull = false)
    private long timestampUTC;
    @DatabaseField(columnName = TIMESTAMP_LOCAL_COLUMN, index = true, canBeNull = false)
    private long timestampLocal;
    @DatabaseField(columnName = TIMEZONE_COLUMN, canBeNull = false)
    private String timeZone;
    @DatabaseField(columnName = GLUCOSE_VALUE_COLUMN, canBeNull = false)
    private double glucoseValue;
    @DatabaseField(columnName = TIME_CHANGE_BEFORE_COLUMN, canBeNull = false)
    private long timeChangeBefore;

    /**
     * ORMLite constructor.
     */
    @Deprecated
    public HistoricReadingEntity()
    {
    }


    /**
     * Constructs a new record.  This will update the CRC and thus calling {@link #verifyCrc()} on the resulting object
     * will return true.
     *
     * @param sensor          Sensor corresponding to this reading.
     * @param sampleNumber    Sample Number of this reading in the sensor.
     * @param timestampUTC    UTC timestamp.
     * @param timestampLocal  Local timestamp.
     * @param timeZone        Local time zone.
     * @param glucoseValue    Glucose value.
     */
    public HistoricReadingEntity(SensorEntity sensor, int sampleNumber, long timestampUTC, long timestampLocal, TimeZone timeZone, double glucoseValue)
    {
            super();
            this.sensor = sensor;
            this.sampleNumber = sampleNumber;
            this.timestampUTC = timestampUTC;
            this.timestampLocal = timestampLocal;
            // Only the zone ID string is stored. getTimeZone resolves it again, and an
            // unrecognised ID resolves to GMT. A null timeZone throws here.
            this.timeZone = timeZone.getID();
            this.glucoseValue = glucoseValue;
            // Starts at 0. It can only change through setTimeChangeBefore, which recomputes the
            // CRC.
            this.timeChangeBefore = 0;
            // Must follow every field assignment so that the stored CRC matches getBytes.
            updateCrc();

    }

    /**
     * Identity is the generated ID only. Two unsaved readings both have ID 0 and compare equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        HistoricReadingEntity other = (HistoricReadingEntity) obj;
        return readingId == other.readingId;
    }

    /**
     * The order and encoding of these writes define the CRC. Changing them makes verifyCrc fail
     * for existing rows. The ID and the CRC are not covered.
     */
    @Override
    public final void getBytes(DataOutputStream dataOutputStream)
    {
        try
        {
            dataOutputStream.writeInt(sensor.getId());
            dataOutputStream.writeInt(sampleNumber);
            dataOutputStream.writeLong(timestampUTC);
            dataOutputStream.writeLong(timestampLocal);
            // writeUTF throws if the encoded ID exceeds 65535 bytes, and rethrow passes that on
            // unchecked.
            dataOutputStream.writeUTF(timeZone);
            dataOutputStream.writeDouble(glucoseValue);
            dataOutputStream.writeLong(timeChangeBefore);
        }
        catch (IOException exception)
        {
            throw rethrow(exception);
        }
    }

    /**
     * The glucose value.
     *
     * @return Glucose value.
     */
    public double getGlucoseValue()
    {
        return glucoseValue;
    }

    /**
     * Generated identity field for ORMLite.
     *
     * @return Reading ID.
     */
    public int getReadingId()
    {
        return readingId;
    }

    /**
     * Sample Number for this historic reading
     *
     * @return SampleNumber
     */
    public int getSampleNumber()
    {
        return sampleNumber;
    }

    /**
     * Gives the sensor for this reading.
     *
     * @return Sensor
     */
    public SensorEntity getSensor()
    {
        return sensor;
    }

    /**
     * Time change recorded before this reading.
     *
     * @return Time change
     */
    public long getTimeChangeBefore()
    {
        return timeChangeBefore;
    }

    /**
     * The time zone for this reading.  Also see {@link #getTimestampLocal()}.
     *
     * @return Time zone.
     */
    public TimeZone getTimeZone()
    {
        return TimeZone.getTimeZone(timeZone);
    }

    /**
     * The timestamp for this reading in local time.
     *
     * @return Timestamp.
     */
    public long getTimestampLocal()
    {
        return timestampLocal;
    }

    /**
     * The timestamp for this reading in UTC.
     *
     * @return Timestamp.
     */
    public long getTimestampUTC()
    {
        return timestampUTC;
    }

    /**
     * Depends only on readingId, which keeps it consistent with equals. For example, ID 5 gives
     * 36.
     */
    @Override
    public int hashCode()
    {
        int prime = 31;
        int result = prime + readingId;
        return result;
    }

    /**
     * Sets the time change before this reading and updates the CRC.
     *
     * @param timeChangeBefore Time change.
     */
    public void setTimeChangeBefore(long timeChangeBefore)
    {
        // The field is covered by getBytes, so the CRC is recomputed right after it changes.
        this.timeChangeBefore = timeChangeBefore;
        updateCrc();
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast is erased at runtime. T is inferred as RuntimeException, so the checked
        // exception escapes unwrapped.
        throw (T) thrown;
    }
}
