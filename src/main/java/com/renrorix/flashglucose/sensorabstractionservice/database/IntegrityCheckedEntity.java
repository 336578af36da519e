package com.renrorix.flashglucose.sensorabstractionservice.database;

import com.renrorix.flashglucose.sensorabstractionservice.Copyright;
import com.j256.ormlite.field.DatabaseField;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;

/**
 * Common superclass for all database entity classes which have CRC-checked integrity.
 *
 */
@Copyright("Copyright (c) 2015 Example Medical Group.  All rights reserved.  STRICTLY CONFIDENTIAL.  Unauthorized reuse of this code is strictly prohibited.")
abstract class IntegrityCheckedEntity
{


    /**
     * Every subclass table gets this non-null column through inheritance.
     */
    private static final String CRC_COLUMN = "CRC";
    @DatabaseField(columnName = CRC_COLUMN, canBeNull = false)
    private long crc;


    public IntegrityCheckedEntity()
    {
    }


    /**
     * Writes the fields covered by the CRC to the given stream.
     *
     * @param dataOutputStream Output stream to which to export bytes from individual variables.
     */
    public abstract void getBytes(DataOutputStream dataOutputStream);


    /**
     * Calculates the CRC of {@code this}.
     *
     * @return CRC.
     */
    private long calculateCrc()
    {
        // A fresh checksum and buffer on each call, so no state carries over between calculations.
        CRC32 crc = new CRC32();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try
        {
            getBytes(dataOutputStream);
            // Flush so that everything written is in the buffer before it is read.
            dataOutputStream.flush();
        }
        catch (IOException exception)
        {
            throw new RuntimeException(exception);
        }
        crc.update(byteArrayOutputStream.toByteArray());
        // CRC32 values are unsigned 32-bit, from 0 to 4294967295. They do not fit an int, hence
        // the long field.
        return crc.getValue();
    }

    /**
     * Updates the CRC of this object.
     */
    public final void updateCrc()
    {
        crc = calculateCrc();
    }

    /**
     * Checks the stored CRC against the current data of this object.
     *
     * @return {@code true} if the stored CRC matches the data, {@code false} otherwise.
     */
    public final boolean verifyCrc()
    {
        // For loaded rows, the stored CRC comes from the column. A mismatch means the covered
        // fields differ from when updateCrc last ran.
        return crc == calculateCrc();
    }
}
