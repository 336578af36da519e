/*
 * A database row holding one raw streaming packet with its sensor, UTC and local times and zone
 * ID, guarded by a CRC that IntegrityCheckedEntity maintains. The constructor fills every field
 * before calling updateCrc, and getBytes writes the same fields in a fixed order. Only the UTC
 * timestamp has a getter here; the no-argument constructor serves ORMLite when it reads rows back.
 */
package com.renrorix.flashglucose.sensorabstractionservice.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.TimeZone;

/**
 * One streaming packet, as received.
 */
@DatabaseTable(tableName = "rawStreaming")
public class RawStreamingEntity extends IntegrityCheckedEntity
{
    /**
     * Generated by the database on insert and left out of getBytes, so storing the row does not
     * change its bytes.
     */
    @DatabaseField(columnName = "streamingId", generatedId = true)
    private int streamingId;

    @DatabaseField(columnName = "sensorId", index = true, canBeNull = false, foreign = true)
    private SensorEntity sensor;

    @DatabaseField(columnName = "timestampUTC", index = true, canBeNull = false)
    private long timestampUTC;

    @DatabaseField(columnName = "timestampLocal", canBeNull = false)
    private long timestampLocal;

    @DatabaseField(columnName = "timeZone", canBeNull = false)
    private String timeZone;

    @DatabaseField(columnName = "streamingData", canBeNull = false, dataType = DataType.BYTE_ARRAY)
    private byte[] streamingData;

    /**
     * ORMLite constructor.
     */
    @Deprecated
    public RawStreamingEntity()
    {
    }

    public RawStreamingEntity(SensorEntity sensor, long timestampUTC, long timestampLocal, TimeZone timeZone, byte[] streamingData)
    {
        this.sensor = sensor;
        this.timestampUTC = timestampUTC;
        this.timestampLocal = timestampLocal;
        // Kept as the zone ID text, the same string getBytes writes.
        this.timeZone = timeZone.getID();
        this.streamingData = streamingData;
        // Called only once every field is set, so nothing is assigned after it.
        updateCrc();
    }

    @Override
    public final void getBytes(DataOutputStream dataOutputStream)
    {
        try
        {
            // Writes the sensor's ID rather than the sensor itself.
            dataOutputStream.writeInt(sensor.getId());
            dataOutputStream.writeLong(timestampUTC);
            dataOutputStream.writeLong(timestampLocal);
            dataOutputStream.writeUTF(timeZone);
            // Written last and without a length prefix, so it simply runs to the end of the bytes.
            dataOutputStream.write(streamingData);
        }
        catch (IOException exception)
        {
            // Wrapped unchecked because the override declares no IOException.
            throw new RuntimeException(exception);
        }
    }

    /**
     * Exposed for callers that need the packet's UTC time.
     */
    public long getTimestampUTC()
    {
        return timestampUTC;
    }
}
