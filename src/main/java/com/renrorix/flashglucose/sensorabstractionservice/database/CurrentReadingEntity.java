package com.renrorix.flashglucose.sensorabstractionservice.database;

import com.renrorix.flashglucose.sensorabstractionservice.Alarm;
import com.renrorix.flashglucose.sensorabstractionservice.Copyright;
import com.renrorix.flashglucose.sensorabstractionservice.TrendArrow;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.TimeZone;

/**
 * Database entity for storing a single current reading.
 *
 */
@DatabaseTable(tableName = "currentReadings")
@Copyright("Copyright (c) 2018 Example Medical Group.  All rights reserved.  STRICTLY CONFIDENTIAL.  Unauthorized reuse of this code is strictly prohibited.")
public class CurrentReadingEntity extends IntegrityCheckedEntity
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
    public static final String GLUCOSE_VALUE_COLUMN = "glucoseValue";
    public static final String RATE_OF_CHANGE_COLUMN = "rateOfChange";
    public static final String TREND_ARROW_COLUMN = "trendArrow";
    public static final String ALARM_COLUMN = "alarm";
    public static final String IS_ACTIONABLE_COLUMN = "isActionable";
    public static final String TIME_CHANGE_BEFORE_COLUMN = "timeChangeBefore";
    /**
     * ORMLite assigns this on insert, so it stays 0 until the row is created. It is not written by
     * getBytes, so the CRC does not depend on it.
     */
    @DatabaseField(columnName = ID_COLUMN, generatedId = true)
    private int readingId;
    @DatabaseField(columnName = SENSOR_COLUMN, index = true, canBeNull = false, foreign = true)
    private SensorEntity sensor;
    @DatabaseField(columnName = TIMESTAMP_UTC_COLUMN, index = true, canBeNull = false)
    private long timestampUTC;
    @DatabaseField(columnName = TIMESTAMP_LOCAL_COLUMN, index = true, canBeNull = false)
    private long timestampLocal;
    @DatabaseField(columnName = TIMEZONE_COLUMN, canBeNull = false)
    private String timeZone;
    @DatabaseField(columnName = GLUCOSE_VALUE_COLUMN, canBeNull = false)
    private double glucoseValue;
    @DatabaseField(columnName = RATE_OF_CHANGE_COLUMN, canBeNull = false)
    private double rateOfChange;
    /**
     * ENUM_INTEGER stores the ordinal, and getBytes also writes the ordinal. If TrendArrow or
     * Alarm constants are reordered, old rows take on a different meaning but still pass
     * verifyCrc.
     */
    @DatabaseField(columnName = TREND_ARROW_COLUMN, dataType = DataType.ENUM_INTEGER, canBeNull = false)
    private TrendArrow trendArrow;
    @DatabaseField(columnName = ALARM_COLUMN, dataType = DataType.ENUM_INTEGER, canBeNull = false)
    private Alarm alarm;
    @DatabaseField(columnName = IS_ACTIONABLE_COLUMN, canBeNull = false)
    private boolean isActionable;
    @DatabaseField(columnName = TIME_CHANGE_BEFORE_COLUMN, canBeNull = false)
    private long timeChangeBefore;


    /**
     * ORMLite constructor.
     */
    @Deprecated
    public CurrentReadingEntity()
    {
    }


    /**
     * Constructs a new record.  This will update the CRC and thus calling
     * {@link #verifyCrc()} on the resulting object will return true.
     *
     * @param sensor          Sensor corresponding to this reading.
     * @param timestampUTC    UTC timestamp.
     * @param timestampLocal  Local timestamp.
     * @param timeZone        Local time zone.
     * @param glucoseValue    Glucose value.
     * @param rateOfChange    Rate of change.
     * @param trendArrow      Trend arrow.
     * @param alarm           Alarm.
     * @param isActionable    Overall actionability.
     */
    public CurrentReadingEntity(SensorEntity sensor, long timestampUTC, long timestampLocal, TimeZone timeZone, double glucoseValue, double rateOfChange, TrendArrow trendArrow, Alarm alarm, boolean isActionable)
    {
            super();
            this.sensor = sensor;
            this.timestampUTC = timestampUTC;
            this.timestampLocal = timestampLocal;
            // Only the zone ID string is stored. getTimeZone resolves it again, and an
            // unrecognised ID resolves to GMT. A null timeZone throws here.
            this.timeZone = timeZone.getID();
            this.glucoseValue = glucoseValue;
            this.rateOfChange = rateOfChange;
            this.trendArrow = trendArrow;
            this.alarm = alarm;
            this.isActionable = isActionable;
            // Starts at 0. It can only change through setTimeChangeBefore, which recomputes the
            // CRC.
            this.timeChangeBefore = 0;
            // Must come after every field written by getBytes is assigned. Otherwise the stored
            // CRC would not match and verifyCrc would fail. Needs a non-null sensor.
            updateCrc();

    }


    /**
     * Identity is the generated ID only. Two unsaved readings both have ID 0 and compare equal,
     * whatever their contents.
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
        CurrentReadingEntity other = (CurrentReadingEntity) obj;
        return readingId == other.readingId;
    }

    /**
     * Gives the alarm for this reading.
     *
     * @return Alarm.
     */
    public Alarm getAlarm()
    {
        return alarm;
    }

    /**
     * The order and encoding of these writes define the CRC. Adding, removing or reordering a
     * write makes verifyCrc fail for every existing row. The ID and the CRC itself are not
     * covered.
     */
    @Override
    public final void getBytes(DataOutputStream dataOutputStream)
    {
        try
        {
            dataOutputStream.writeInt(sensor.getId());
            dataOutputStream.writeLong(timestampUTC);
            dataOutputStream.writeLong(timestampLocal);
            // writeUTF throws if the encoded ID exceeds 65535 bytes. That IOException escapes
            // unchecked through rethrow.
            dataOutputStream.writeUTF(timeZone);
            dataOutputStream.writeDouble(glucoseValue);
            dataOutputStream.writeDouble(rateOfChange);
            dataOutputStream.writeInt(trendArrow.ordinal());
            dataOutputStream.writeInt(alarm.ordinal());
            dataOutputStream.writeBoolean(isActionable);
            dataOutputStream.writeLong(timeChangeBefore);
        }
        catch (IOException exception)
        {
            // rethrow never returns. The throw statement here only satisfies the compiler.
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
     * Overall actionability.
     *
     * @return Whether current reading is actionable or not.
     */
    public boolean getIsActionable()
    {
        return isActionable;
    }

    /**
     * The rate of change.
     *
     * @return Rate of change.
     */
    public double getRateOfChange()
    {
        return rateOfChange;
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
        return this.timeChangeBefore;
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
     * The trend arrow for this reading.
     *
     * @return Trend arrow.
     */
    public TrendArrow getTrendArrow()
    {
        return trendArrow;
    }

    /**
     * Depends only on readingId, which keeps it consistent with equals. For example, ID 5 gives 31
     * + 5 = 36.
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
        // timeChangeBefore is covered by getBytes, so the CRC has to be refreshed or verifyCrc
        // would fail.
        this.timeChangeBefore = timeChangeBefore;
        updateCrc();
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to T is erased at runtime. T is inferred as RuntimeException at the call site,
        // so the checked exception passes through with no throws clause and no wrapping.
        throw (T) thrown;
    }
}
