package com.renrorix.flashglucose.sensorabstractionservice.database;

import com.renrorix.flashglucose.sensorabstractionservice.Alarm;
import com.renrorix.flashglucose.sensorabstractionservice.TrendArrow;
import com.j256.ormlite.table.DatabaseTable;

import java.util.TimeZone;

/**
 * A real-time reading from a scan: the same columns as a current reading, in its own table.
 */
@DatabaseTable(tableName = "realTimeReadings")
public class RealTimeReadingEntity extends CurrentReadingEntity
{
    /**
     * ORMLite constructor.
     */
    @Deprecated
    public RealTimeReadingEntity()
    {
    }

    public RealTimeReadingEntity(SensorEntity sensor, long timestampUTC, long timestampLocal, TimeZone timeZone, double glucoseValue, double rateOfChange, TrendArrow trendArrow, Alarm alarm, boolean isActionable)
    {
        super(sensor, timestampUTC, timestampLocal, timeZone, glucoseValue, rateOfChange, trendArrow, alarm, isActionable);
    }
}
