/*
 * A database row holding one scan's raw patch information and memory together with its sensor, UTC
 * and local times and zone ID, guarded by a CRC that IntegrityCheckedEntity maintains. The
 * constructor fills every field and then calls updateCrc, while getBytes writes those same fields
 * in a fixed order. The no-argument constructor exists for ORMLite to fill rows it reads back.
 */
package com.renrorix.flashglucose.sensorabstractionservice.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.TimeZone;

/**
 * The patch information and memory of one scan, as read.
 */
@DatabaseTable(tableName = "rawScans")
public class RawScanEntity extends IntegrityCheckedEntity
{
    /**
     * Generated by the database on insert and left out of getBytes, so a row's bytes are the same
     * before and after it is stored.
     */
    @DatabaseField(columnName = "scanId", generatedId = true)
    private int scanId;

    @DatabaseField(columnName = "sensorId", index = true, canBeNull = false, foreign = true)
    private SensorEntity sensor;

    @DatabaseField(columnName = "timestampUTC", index = true, canBeNull = false)
    private long timestampUTC;

    @DatabaseField(columnName = "timestampLocal", canBeNull = false)
    private long timestampLocal;

    @DatabaseField(columnName = "timeZone", canBeNull = false)
    private String timeZone;

    @DatabaseField(columnName = "patchInfo", canBeNull = false, dataType = DataType.BYTE_ARRAY)
    private byte[] patchInfo;

    @DatabaseField(columnName = "scanData", canBeNull = false, dataType = DataType.BYTE_ARRAY)
    private byte[] scanData;

    /**
     * ORMLite constructor.
     */
    @Deprecated
    public RawScanEntity()
    {
    }

    public RawScanEntity(SensorEntity sensor, long timestampUTC, long timestampLocal, TimeZone timeZone, byte[] patchInfo, byte[] scanData)
    {
        this.sensor = sensor;
        this.timestampUTC = timestampUTC;
        this.timestampLocal = timestampLocal;
        // Stored as the zone ID string because the column is text; getBytes writes this same ID.
        this.timeZone = timeZone.getID();
        this.patchInfo = patchInfo;
        this.scanData = scanData;
        // Runs last, after every field the entity holds has been set.
        updateCrc();
    }

    @Override
    public final void getBytes(DataOutputStream dataOutputStream)
    {
        try
        {
            // The sensor enters the bytes only as its ID, not its contents.
            dataOutputStream.writeInt(sensor.getId());
            dataOutputStream.writeLong(timestampUTC);
            dataOutputStream.writeLong(timestampLocal);
            // writeUTF prefixes a two-byte length, which delimits the zone ID; the two arrays that
            // follow are written with no length between them.
            dataOutputStream.writeUTF(timeZone);
            dataOutputStream.write(patchInfo);
            dataOutputStream.write(scanData);
        }
        catch (IOException exception)
        {
            // Rethrown unchecked because the override declares no IOException.
            throw new RuntimeException(exception);
        }
    }
}
