package com.renrorix.flashglucose.sensorabstractionservice.database;

import com.renrorix.flashglucose.sensorabstractionservice.Copyright;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.TimeZone;

/**
 * Database entity for storing the quality of data of a historic scan result.
 *
 */
@DatabaseTable(tableName = "historicErrors")
@Copyright("Copyright (c) 2015 Example Medical Group.  All rights reserved.  STRICTLY CONFIDENTIAL.  Unauthorized reuse of this code is strictly prohibited.")
public class HistoricErrorEntity extends IntegrityCheckedEntity
{


    /**
     * Column names are public so that query code and DatabaseTimestampType can use them. Renaming
     * one changes the stored schema.
     */
    public static final String ID_COLUMN = "errorId";
    public static final String SENSOR_COLUMN = "sensorId";
    public static final String TIMESTAMP_UTC_COLUMN = "timestampUTC";
    public static final String TIMESTAMP_LOCAL_COLUMN = "timestampLocal";
    public static final String TIMEZONE_COLUMN = "timeZone";
    public static final String SAMPLE_NUMBER_COLUMN = "sampleNumber";
    public static final String DATA_QUALITY_COLUMN = "dataQuality";
    /**
     * Assigned by ORMLite on insert, so it stays 0 until the row is created. It is excluded from
     * getBytes and so from the CRC.
     */
    @DatabaseField(columnName = ID_COLUMN, generatedId = true)
    private int errorId;
    /**
     * Shares uniqueIndexName with sampleNumber, forming one composite unique index. At most one
     * error row can exist per sensor and sample number, and a duplicate insert fails in the
     * database.
     */
    @DatabaseField(columnName = SENSOR_COLUMN, index = true, uniqueIndexName = "sensorSampleNumberError", canBeNull = false, foreign = true)
    private SensorEntity sensor;
    @DatabaseField(columnName = SAMPLE_NUMBER_COLUMN, uniqueIndexName = "sensorSampleNumberError", canBeNull = false)
    private int sampleNumber;
    @DatabaseField(columnName = TIMESTAMP_UTC_COLUMN, index = true, canBeNull = false)
    private long timestampUTC;
    @DatabaseField(columnName = TIMESTAMP_LOCAL_COLUMN, index = true, canBeNull = false)
    private long timestampLocal;
    @DatabaseField(columnName = TIMEZONE_COLUMN, canBeNull = false)
    private String timeZone;
    @DatabaseField(columnName = DATA_QUALITY_COLUMN, canBeNull = false)
    private int dataQuality;


    /**
     * ORMLite constructor.
     */
    @Deprecated
    public HistoricErrorEntity()
    {
    }


    /**
     * Constructs a new record.  This will update the CRC and thus calling {@link #verifyCrc()} on the resulting object
     * will return true.
     *
     * @param sensor         Sensor corresponding to this error.
     * @param sampleNumber   Sample number for this error.
     * @param timestampUTC   UTC timestamp.
     * @param timestampLocal Local timestamp.
     * @param timeZone       Local time zone.
     * @param dataQuality    Data quality measure.
     */
    public HistoricErrorEntity(SensorEntity sensor, int sampleNumber, long timestampUTC, long timestampLocal, TimeZone timeZone, int dataQuality)
    {
            super();
            this.sensor = sensor;
            this.sampleNumber = sampleNumber;
            this.timestampUTC = timestampUTC;
            this.timestampLocal = timestampLocal;
            // Only the zone ID string is stored. getTimeZone resolves it again, and an
            // unrecognised ID resolves to GMT. A null timeZone throws here.
            this.timeZone = timeZone.getID();
            this.dataQuality = dataQuality;
            // Must follow every field assignment so that the stored CRC matches getBytes.
            updateCrc();

    }


    /**
     * Identity is the generated ID only. Two unsaved errors both have ID 0 and compare equal.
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
        HistoricErrorEntity other = (HistoricErrorEntity) obj;
        return errorId == other.errorId;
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
            dataOutputStream.writeInt(dataQuality);
        }
        catch (IOException exception)
        {
            throw rethrow(exception);
        }
    }

    /**
     * The data quality measure for this error.
     *
     * @return The data quality.
     */
    public int getDataQuality()
    {
        return dataQuality;
    }

    /**
     * Generated identity field for ORMLite.
     *
     * @return Error ID.
     */
    public int getErrorId()
    {
        return errorId;
    }

    /**
     * The sample number for this error.
     *
     * @return The sample number.
     */
    public int getSampleNumber()
    {
        return sampleNumber;
    }

    /**
     * Gives the sensor for this error.
     *
     * @return Sensor
     */
    public SensorEntity getSensor()
    {
        return sensor;
    }

    /**
     * The time zone for this error.  Also see {@link #getTimestampLocal()}.
     *
     * @return Time zone.
     */
    public TimeZone getTimeZone()
    {
        return TimeZone.getTimeZone(timeZone);
    }

    /**
     * The timestamp for this error in local time.
     *
     * @return Timestamp.
     */
    public long getTimestampLocal()
    {
        return timestampLocal;
    }

    /**
     * The timestamp for this error in UTC.
     *
     * @return Timestamp.
     */
    public long getTimestampUTC()
    {
        return timestampUTC;
    }

    /**
     * Depends only on errorId, which keeps it consistent with equals. For example, ID 7 gives 38.
     */
    @Override
    public int hashCode()
    {
        int prime = 31;
        int result = prime + errorId;
        return result;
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
