/*
 * Creates and migrates the SQLite schema behind the OrmLite entities, taking any database from
 * version 1 up to version 9. onCreate builds the current tables directly. onUpgrade runs a chain
 * of blocks, each gated on the stored version, in ascending order, and then recomputes stored CRCs
 * for the entity types whose rows were touched. The oldest step rewrites time zone columns that
 * held serialized TimeZone objects into plain ID strings. It uses a decoder that tries standard
 * object deserialization first and falls back to scanning the raw bytes for a known ID, with one
 * result cache shared across every table in that step.
 */
package com.renrorix.flashglucose.sensorabstractionservice.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renrorix.flashglucose.sensorabstractionservice.Copyright;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

@Copyright("Copyright (c) 2015 Abbott Group of Companies.  All rights reserved.  STRICTLY CONFIDENTIAL.  Unauthorized reuse of this code is strictly prohibited.")
final class AndroidSqliteOpenHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Schema version handed to the platform; onUpgrade accepts only this value as its target and
     * treats every lower stored version as a starting point for its gated blocks.
     */
    private static final int DATABASE_VERSION = 9;


    /**
     * A null cursor factory selects the platform default; the file name comes from the caller
     * rather than being fixed here.
     */
    public AndroidSqliteOpenHelper(String databaseName, Context context) {
        super(context, databaseName, null, DATABASE_VERSION);
    }

    /**
     * Reads each row's id and time zone blob, decodes the blob to a TimeZone and writes its ID
     * string back into the same column, matched by row id. Updates are issued while the cursor
     * over the same table is still open. A blob that neither deserializes nor contains a
     * recognisable ID makes the fallback throw, which ends the walk with an exception.
     */
    private void convertTimeZoneColumnFromSerializedBytesToOlsonId(SQLiteDatabase db, String tableName, String idColumnName, String timeZoneColumnName, Map<ByteBuffer, TimeZone> fallbackTimeZoneCache) {
        /*
         * Walk the table with a raw cursor and replace each serialized time zone with its ID.
         */
        Cursor cursor = db.query(tableName, new String[] { idColumnName, timeZoneColumnName }, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // The id is read and bound as text; the id column's integer affinity lets the text
                // argument match the stored integer key.
                String rowId = cursor.getString(0);
                byte[] serializedTimeZone = cursor.getBlob(1);
                // getID gives the string form the entity classes now store, so a blob holding the
                // zone America/New_York becomes the text America/New_York.
                String timeZoneId = deserializeTimeZone(serializedTimeZone, fallbackTimeZoneCache).getID();

                ContentValues contentValues = new ContentValues();
                // The column keeps its declared blob type but receives a text value, which
                // SQLite's dynamic typing accepts without altering the table.
                contentValues.put(timeZoneColumnName, timeZoneId);
                db.update(tableName, contentValues, idColumnName + "=?", (new String[] { rowId }));
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Any exception switches to the byte scan, including a ClassCastException when the stream
     * holds something other than a TimeZone and failures to resolve the serialized class on this
     * runtime.
     */
    private TimeZone deserializeTimeZone(byte[] serializedTimeZone, Map<ByteBuffer, TimeZone> fallbackTimeZoneCache) {
        try {
            /*
             * The standard, easy way to deserialize a serialized Java object.
             */
            ByteArrayInputStream baos = new ByteArrayInputStream(serializedTimeZone);
            // Constructing the stream already reads and checks the serialization header, so a blob
            // without one fails here and goes straight to the fallback.
            ObjectInputStream ois = new ObjectInputStream(baos);
            return (TimeZone) ois.readObject();

        } catch (Exception e) {
            /*
             * Fall back to searching the raw bytes for the time zone ID.
             */
            return fallbackDeserializeTimeZone(serializedTimeZone, fallbackTimeZoneCache);
        }
    }

    /**
     * Memoizes the byte scan per distinct blob content. ByteBuffer equality and hashing are
     * computed from the remaining bytes, so rows with identical blobs in any of the converted
     * tables share one entry even though each is a different array. The buffer wraps the caller's
     * array, so that array must not change afterward or the key would change inside the map.
     */
    private TimeZone fallbackDeserializeTimeZone(byte[] serializedTimeZone, Map<ByteBuffer, TimeZone> fallbackTimeZoneCache) {
        /*
         * We try to avoid re-running this method many times, since it's pretty inefficient.
         */
        ByteBuffer byteBuffer = ByteBuffer.wrap(serializedTimeZone);
        TimeZone timeZone = fallbackTimeZoneCache.get(byteBuffer);
        if (timeZone == null) {
            timeZone = fallbackDeserializeTimeZone(serializedTimeZone);
            // Only successful results are stored; when the scan throws, nothing is cached and the
            // exception passes out to the caller.
            fallbackTimeZoneCache.put(byteBuffer, timeZone);
        }

        return timeZone;
    }

    /**
     * Reads the two bytes just before offset as an unsigned big-endian length, the prefix Java
     * serialization writes ahead of a short string. For example, bytes 0x00 0x0D before a match
     * give (0 << 8) + 13 = 13. The value -1, returned when fewer than two bytes precede offset,
     * can never equal an ID's byte length, so a match at offset 0 or 1 is rejected by the ID loop.
     */
    private int getStringLengthPrefix(byte[] serializedTimeZone, int offset) {
        if (offset < 2) {
            return -1;
        } else {
            // Masking with 0xFF stops sign extension, so a byte 0x80 counts as 128 rather than
            // -128.
            int b2 = serializedTimeZone[offset - 2] & 0xFF;
            int b1 = serializedTimeZone[offset - 1] & 0xFF;
            int stringLength = (b2 << 8) + b1;
            return stringLength;
        }
    }

    /**
     * Returns the first match only. The bound haystack.length - needle.length + 1 keeps every
     * compared index inside haystack; for a 10-byte haystack and a 3-byte needle, i runs from 0 to
     * 7. A needle longer than the haystack leaves the loop empty and gives -1, while an empty
     * needle matches at 0.
     */
    private int indexOfSubarray(byte[] haystack, byte[] needle) {
        for (int i = 0; i < haystack.length - needle.length + 1; ++i) {
            if (subarrayMatches(haystack, i, needle)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Performs no bounds check; callers must ensure offset + needle.length does not exceed
     * haystack.length.
     */
    private boolean subarrayMatches(byte[] haystack, int offset, byte[] needle) {
        for (int i = 0; i < needle.length; ++i) {
            if (haystack[offset + i] != needle[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * A fresh install gets the full version 9 schema here and does not run the upgrade steps, so a
     * new table has to appear both here and in a matching onUpgrade block. SQLException is wrapped
     * unchecked because the overridden signature declares none.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, UserEntity.class);
            TableUtils.createTable(connectionSource, SensorEntity.class);
            TableUtils.createTable(connectionSource, HistoricReadingEntity.class);
            TableUtils.createTable(connectionSource, HistoricErrorEntity.class);
            TableUtils.createTable(connectionSource, RealTimeReadingEntity.class);
            TableUtils.createTable(connectionSource, RealTimeErrorEntity.class);
            TableUtils.createTable(connectionSource, CurrentErrorEntity.class);
            TableUtils.createTable(connectionSource, CurrentReadingEntity.class);
            TableUtils.createTable(connectionSource, RawScanEntity.class);
            TableUtils.createTable(connectionSource, RawStreamingEntity.class);
            TableUtils.createTable(connectionSource, SensorSelectionRangeEntity.class);

        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A single call applies every step from the stored version to 9. For example, a version 2
     * database runs the blocks for versions up to 2, 3, 4 and 5, skips the version-4-only block
     * and the blocks starting at 4 and 5, and then recalculates sensor, raw scan and real-time
     * reading CRCs. CRC passes come last because they load rows through the entity classes, which
     * expect every column to exist.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Any target other than this helper's version, or a stored version above it, stops with an
        // unchecked exception before the schema is touched.
        if (newVersion != DATABASE_VERSION || oldVersion > newVersion) {
            throw new RuntimeException("Unrecognized database version");
        }

        // These flags collect which entity tables need their stored CRCs rewritten once all schema
        // steps have finished.
        boolean recalculateSensorCrcs = false;
        boolean recalculateRawScanCrcs = false;
        boolean recalculateRealTimeReadingCrcs = false;
        boolean recalculateCurrentReadingCrcs = false;

        // At this version the listed columns hold serialized TimeZone blobs. All seven conversions
        // share one transaction and one fallback cache, so a zone scanned in one table is not
        // rescanned in another.
        if (oldVersion <= 1) {
            db.beginTransaction();
            try {
                Map<ByteBuffer, TimeZone> fallbackTimeZoneCache = new HashMap<>();
                convertTimeZoneColumnFromSerializedBytesToOlsonId(db, "historicErrors", "errorId", "timeZone", fallbackTimeZoneCache);
                convertTimeZoneColumnFromSerializedBytesToOlsonId(db, "historicReadings", "readingId", "timeZone", fallbackTimeZoneCache);
                convertTimeZoneColumnFromSerializedBytesToOlsonId(db, "rawScans", "scanId", "timeZone", fallbackTimeZoneCache);
                convertTimeZoneColumnFromSerializedBytesToOlsonId(db, "realTimeErrors", "errorId", "timeZone", fallbackTimeZoneCache);
                convertTimeZoneColumnFromSerializedBytesToOlsonId(db, "realTimeReadings", "readingId", "timeZone", fallbackTimeZoneCache);
                convertTimeZoneColumnFromSerializedBytesToOlsonId(db, "sensors", "sensorId", "sensorStartTimeZone", fallbackTimeZoneCache);
                convertTimeZoneColumnFromSerializedBytesToOlsonId(db, "sensors", "sensorId", "lastScanTimeZone", fallbackTimeZoneCache);

                db.setTransactionSuccessful();

            } finally {
                db.endTransaction();
            }
        }

        if (oldVersion <= 2) {
            db.beginTransaction();
            try {
                // Existing sensor rows receive 60 and 20160, because SQLite requires a non-null
                // default when ALTER TABLE adds a NOT NULL column.
                db.execSQL("ALTER TABLE sensors ADD COLUMN warmupPeriodInMinutes INTEGER NOT NULL DEFAULT 60");
                db.execSQL("ALTER TABLE sensors ADD COLUMN wearDurationInMinutes INTEGER NOT NULL DEFAULT 20160");

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            recalculateSensorCrcs = true;
        }

        if (oldVersion <= 3) {
            /*
             * Foreign keys are switched off while the sensors table is rebuilt.
             */
            db.execSQL("PRAGMA foreign_keys=off");

            db.beginTransaction();
            try {
                // These columns are first appended to the old table so that the copy below can
                // select them by name; their defaults become the values carried into the rebuilt
                // table.
                db.execSQL("ALTER TABLE sensors ADD COLUMN uniqueIdentifier BLOB NOT NULL DEFAULT x'00000000000007E0'");
                db.execSQL("ALTER TABLE sensors ADD COLUMN personalizationIndex INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE sensors ADD COLUMN initialPatchInformation BLOB NOT NULL DEFAULT x'000000000000'");
                db.execSQL("ALTER TABLE sensors ADD COLUMN enableStreamingTimestamp INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE sensors ADD COLUMN streamingUnlockCount INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE sensors ADD COLUMN measurementState BLOB");
                db.execSQL("ALTER TABLE sensors ADD COLUMN streamingAuthenticationData BLOB");
                db.execSQL("ALTER TABLE sensors ADD COLUMN bleAddress BLOB");
                db.execSQL("ALTER TABLE sensors ADD COLUMN isOperatingInStreamingMode BOOLEAN NOT NULL DEFAULT 'FALSE'");

                // Renaming keeps the existing rows while OrmLite creates a fresh sensors table
                // with the entity's current columns.
                db.execSQL("ALTER TABLE sensors RENAME TO _sensors_old");

                /*
                 * Must drop the indexes before re-creating the table.
                 */
                db.execSQL("DROP INDEX sensors_serialNumber_idx");
                db.execSQL("DROP INDEX sensors_sensorStartTimestampUTC_idx");

                try {
                    // Indexes keep their names when their table is renamed, so the old ones would
                    // collide with the indexes createTable builds for the new table.
                    TableUtils.createTable(connectionSource, SensorEntity.class);
                } catch (SQLException e) {
                    throw new RuntimeException(e);
                }

                /*
                 * Copy data from _sensors_old, moving algorithmState into compositeState
                 * and filling the remaining columns with defaults.
                 */
                db.execSQL(
                      "INSERT INTO sensors (" +
                      "sensorId, " +
                      "userId, " +
                      "serialNumber, " +
                      "uniqueIdentifier, " +
                      "personalizationIndex, " +
                      "initialPatchInformation, " +
                      "enableStreamingTimestamp, " +
                      "streamingUnlockCount, " +
                      "sensorStartTimestampUTC, " +
                      "sensorStartTimestampLocal, " +
                      "sensorStartTimeZone, " +
                      "lastScanTimestampUTC, " +
                      "lastScanTimestampLocal, " +
                      "lastScanTimeZone, " +
                      "lastScanSampleNumber, " +
                      "endedEarly, " +
                      "compositeState, " +
                      "attenuationState, " +
                      "measurementState, " +
                      "lsaDetected, " +
                      "unrecordedHistoricTimeChange, " +
                      "unrecordedRealTimeTimeChange, " +
                      "warmupPeriodInMinutes, " +
                      "wearDurationInMinutes, " +
                      "streamingAuthenticationData, " +
                      "bleAddress, " +
                      "isOperatingInStreamingMode, " +
                      "CRC " +
                      ") " +
                      "SELECT " +
                      "sensorId, " +
                      "userId, " +
                      "serialNumber, " +
                      "uniqueIdentifier, " +
                      "personalizationIndex, " +
                      "initialPatchInformation, " +
                      "enableStreamingTimestamp, " +
                      "streamingUnlockCount, " +
                      "sensorStartTimestampUTC, " +
                      "sensorStartTimestampLocal, " +
                      "sensorStartTimeZone, " +
                      "lastScanTimestampUTC, " +
                      "lastScanTimestampLocal, " +
                      "lastScanTimeZone, " +
                      "lastScanSampleNumber, " +
                      "endedEarly, " +
                      "algorithmState, " +
                      "NULL, " +
                      "NULL, " +
                      "0, " +
                      "unrecordedHistoricTimeChange, " +
                      "unrecordedRealTimeTimeChange, " +
                      "warmupPeriodInMinutes, " +
                      "wearDurationInMinutes, " +
                      "NULL, " +
                      "NULL, " +
                      "'FALSE', " +
                      "0 " +
                      " FROM _sensors_old");

                // The copy kept every sensorId, so rows elsewhere that reference sensors still
                // point at the same ids; with foreign keys off, dropping the old table neither
                // checks nor cascades to them.
                db.execSQL("DROP TABLE _sensors_old");

                db.setTransactionSuccessful();

            } finally {
                db.endTransaction();
                db.execSQL("PRAGMA foreign_keys=on");
            }

            // The copy wrote 0 into the CRC column, so this flag is what brings every sensor row's
            // checksum up to date in the final pass.
            recalculateSensorCrcs = true;
        }

        // Version 4 skips the rebuild above, so the sensor columns that the rebuild added are
        // appended here instead; the streaming and address columns are added later, in the block
        // for versions 4 and up.
        if (oldVersion == 4) {
            db.beginTransaction();
            try {
                db.execSQL("ALTER TABLE sensors ADD COLUMN uniqueIdentifier BLOB NOT NULL DEFAULT x'00000000000007E0'");
                db.execSQL("ALTER TABLE sensors ADD COLUMN personalizationIndex INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE sensors ADD COLUMN initialPatchInformation BLOB NOT NULL DEFAULT x'000000000000'");
                db.execSQL("ALTER TABLE sensors ADD COLUMN enableStreamingTimestamp INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE sensors ADD COLUMN streamingUnlockCount INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE sensors ADD COLUMN measurementState BLOB");

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            recalculateSensorCrcs = true;
        }

        if (oldVersion <= 4) {
            db.beginTransaction();
            try {
                // A SQLException is rethrown unchecked before setTransactionSuccessful, so
                // endTransaction does not commit the partial changes.
                try {
                    TableUtils.createTable(connectionSource, CurrentErrorEntity.class);
                    TableUtils.createTable(connectionSource, CurrentReadingEntity.class);
                    TableUtils.createTable(connectionSource, RawStreamingEntity.class);

                } catch (SQLException e) {
                    throw new RuntimeException(e);
                }
                db.execSQL("ALTER TABLE rawScans ADD COLUMN patchInfo BLOB NOT NULL DEFAULT x'000000000000'");

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            recalculateRawScanCrcs = true;
        }

        if (oldVersion <= 5) {
            db.beginTransaction();
            try {
                // SQLite reads DOUBLE(6,3) as a type name with REAL affinity and does not enforce
                // the precision.
                db.execSQL("ALTER TABLE realTimeReadings ADD COLUMN rateOfChange DOUBLE(6,3) NOT NULL DEFAULT 0.0");
                // Databases below 5 get currentReadings from createTable in the block above, so
                // only a version 5 database needs this column added by hand.
                if (oldVersion == 5) {
                    db.execSQL("ALTER TABLE currentReadings ADD COLUMN rateOfChange DOUBLE(6,3) NOT NULL DEFAULT 0.0");
                    recalculateCurrentReadingCrcs = true;
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            recalculateRealTimeReadingCrcs = true;
        }

        // Databases at 3 or below received these columns during the rebuild, so this block starts
        // at 4. Each inner check adds only what is missing for the stored version; version 7, for
        // example, adds bleAddress and isOperatingInStreamingMode but not
        // streamingAuthenticationData.
        if (oldVersion >= 4) {
            db.beginTransaction();
            try {
                if (oldVersion <= 6) {
                    db.execSQL("ALTER TABLE sensors ADD COLUMN streamingAuthenticationData BLOB");
                }
                if (oldVersion <= 7) {
                    db.execSQL("ALTER TABLE sensors ADD COLUMN bleAddress BLOB");
                }
                if (oldVersion <= 8) {
                    db.execSQL("ALTER TABLE sensors ADD COLUMN isOperatingInStreamingMode BOOLEAN NOT NULL DEFAULT 'FALSE'");
                }

                db.setTransactionSuccessful();

            } finally {
                db.endTransaction();
            }
            recalculateSensorCrcs = true;
        }

        // Existing current readings are deleted before the columns are added, so no old row
        // carries the defaults for trendArrow, alarm and isActionable. Versions below 5 skip this
        // because they received the table from createTable above.
        if (oldVersion >= 5 && oldVersion <= 8) {
            db.beginTransaction();
            try {
                db.execSQL("DELETE FROM currentReadings");
                db.execSQL("ALTER TABLE currentReadings ADD COLUMN trendArrow INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE currentReadings ADD COLUMN alarm INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE currentReadings ADD COLUMN isActionable BOOLEAN NOT NULL DEFAULT 'TRUE'");
                db.setTransactionSuccessful();

            } finally {
                db.endTransaction();
            }
            recalculateCurrentReadingCrcs = false;
        }

        // Each sensor is loaded through OrmLite, its CRC is recomputed in memory and the row is
        // written back.
        if (recalculateSensorCrcs) {
            try {
                Dao<SensorEntity, Integer> dao = getDao(SensorEntity.class);
                for (SensorEntity sensor : dao.queryForAll()) {
                    sensor.updateCrc();
                    dao.update(sensor);
                }
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }

        // Same load, recompute and write-back pass, applied to raw scans after patchInfo was
        // added.
        if (recalculateRawScanCrcs) {
            try {
                Dao<RawScanEntity, Integer> dao = getDao(RawScanEntity.class);
                for (RawScanEntity rawScan : dao.queryForAll()) {
                    rawScan.updateCrc();
                    dao.update(rawScan);
                }
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }

        // Same pass for real-time readings, whose rows gained rateOfChange.
        if (recalculateRealTimeReadingCrcs) {
            try {
                Dao<RealTimeReadingEntity, Integer> dao = getDao(RealTimeReadingEntity.class);
                for (RealTimeReadingEntity reading : dao.queryForAll()) {
                    reading.updateCrc();
                    dao.update(reading);
                }
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }

        // Same pass for current readings; this runs only when the flag is still set after the
        // block that clears it.
        if (recalculateCurrentReadingCrcs) {
            try {
                Dao<CurrentReadingEntity, Integer> dao = getDao(CurrentReadingEntity.class);
                for (CurrentReadingEntity reading : dao.queryForAll()) {
                    reading.updateCrc();
                    dao.update(reading);
                }
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Accepts the first known ID whose bytes appear in the blob right after a two-byte length
     * equal to the ID's byte length. The length check rejects IDs found only inside longer
     * strings. For example, the ID GMT inside the bytes of Etc/GMT is preceded by the characters c
     * and /, giving (0x63 << 8) + 0x2F = 25391 rather than 3, so it is skipped.
     */
    private TimeZone fallbackDeserializeTimeZone(byte[] serializedTimeZoneArray) {

        /*
         * Loop through all known time zones and check whether the bytes of the time zone ID,
         * preceded by a matching length prefix, appear in the serialized time zone.
         */
        final Charset charset = Charset.defaultCharset();
        // Every ID the runtime knows is tried in turn, so the cost grows with the number of IDs
        // times the blob length, which is why results are cached.
        for (String id : TimeZone.getAvailableIDs()) {

            byte[] bs = id.getBytes(charset);
            final int foundOffset = indexOfSubarray(serializedTimeZoneArray, bs);
            if (foundOffset < 0) {
                /*
                 * The id is definitely not part of the serialized array of bytes.
                 */
                continue;
            }

            final int length = getStringLengthPrefix(serializedTimeZoneArray, foundOffset);
            // A prefix of -1, meaning a match too close to the start, never equals a length, so
            // such matches fall through to the next ID.
            if (length == bs.length) {
                /*
                 * The id here is definitely the time zone that was serialized.
                 */
                return TimeZone.getTimeZone(id);
            }
        }

        /*
         * No known ID matched; the ID may be a custom one such as "GMT+08:45".
         */
        byte[] gmt = "GMT".getBytes(charset);
        final int gmtOffset = indexOfSubarray(serializedTimeZoneArray, gmt);
        if (gmtOffset < 0) {
            // Without any GMT bytes the blob holds neither a known ID nor a custom offset ID, and
            // the migration stops with an unchecked exception.
            throw new RuntimeException("cannot parse serialized TimeZone from database");
        }
        /*
         * Read the ID starting at "GMT", using the length prefix stored before it.
         */
        final int stringLength = getStringLengthPrefix(serializedTimeZoneArray, gmtOffset);
        // The copy starts at the G of GMT and spans stringLength bytes, so for GMT+08:45, with
        // prefix 9, it yields exactly those nine bytes.
        byte[] idArray = Arrays.copyOfRange(serializedTimeZoneArray, gmtOffset, gmtOffset + stringLength);
        // The bytes are decoded with the platform default charset, matching the charset used to
        // build the search bytes above.
        String id = new String(idArray);
        // getTimeZone parses the custom offset form; a string it cannot parse yields the GMT zone
        // rather than an error.
        return TimeZone.getTimeZone(id);
    }
}
