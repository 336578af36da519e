package com.renrorix.flashglucose.sensorabstractionservice.database;

import com.j256.ormlite.table.DatabaseTable;

import java.util.TimeZone;

/**
 * A scan whose real-time value was not OK: the same columns as a current error, in its own table.
 */
@DatabaseTable(tableName = "realTimeErrors")
public class RealTimeErrorEntity extends CurrentErrorEntity
{
    /**
     * ORMLite constructor.
     */
    @Deprecated
    public RealTimeErrorEntity()
    {
    }

    public RealTimeErrorEntity(SensorEntity sensor, long timestampUTC, long timestampLocal, TimeZone timeZone, int dataQuality)
    {
        super(sensor, timestampUTC, timestampLocal, timeZone, dataQuality);
    }
}
