/*
 * Stores users, glucose sensors, readings, errors, raw packets and sensor selection ranges in
 * SQLite through ORMLite, as the Database implementation. The constructor opens one helper and
 * takes one RuntimeExceptionDao per table, and every method works through these shared DAOs. Reads
 * go through generic helpers that limit rows to one user's sensors and run each row through
 * verify, which throws RecordCorruptException when a row's CRC check fails. Writes that touch
 * several tables run inside TransactionManager.callInTransaction, so they commit or roll back
 * together, and SQLExceptions come back wrapped in RuntimeException. Sensor rows hold pending
 * time-change amounts that inserts carry forward until a newly stored reading takes them.
 */
package com.renrorix.flashglucose.sensorabstractionservice.database;

import android.content.Context;

import com.renrorix.flashglucose.sensorabstractionservice.Alarm;
import com.renrorix.flashglucose.sensorabstractionservice.Copyright;
import com.renrorix.flashglucose.sensorabstractionservice.PredicateCurrentAlwaysTrue;
import com.renrorix.flashglucose.sensorabstractionservice.TrendArrow;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import lombok.SneakyThrows;

@Copyright("Copyright (c) 2015 Example Device Makers.  All rights reserved.  STRICTLY CONFIDENTIAL.  Unauthorized reuse of this code is strictly prohibited.")
public final class AndroidSqliteDatabase implements Database {
    /**
     * End timestamp of the open selection range. selectSensor writes it into the newest range, and
     * getSelectedSensor treats a last range ending exactly here as the current selection. Because
     * it is Long.MAX_VALUE, an open range sorts first when ranges are ordered by end timestamp
     * descending.
     */
    private static final long CURRENT_SELECTION_END = Long.MAX_VALUE;

    /**
     * Chooses which side of the reference timestamp getLimitedRecords reads, and in which id
     * order. BEFORE filters with lt and walks ids from high to low, then reverses the result.
     * AFTER filters with gt and walks ids upward with no reversal, so both return lists in
     * ascending id order.
     */
    public enum LimitedRecordsType {
        BEFORE(false, false),
        AFTER(true, true);

        private final boolean greaterThanEdge;
        private final boolean reverse;
        /**
         * reverse is always the negation of sortAscending and is set in the constructor, so a
         * descending walk is turned back into ascending order.
         */
        private final boolean sortAscending;

        private LimitedRecordsType(boolean greaterThanEdge, boolean sortAscending) {
            this.greaterThanEdge = greaterThanEdge;
            this.sortAscending = sortAscending;
            this.reverse = !sortAscending;
        }
    }

    /**
     * Picks the first or last row by id for getSingleRecord: EARLIEST orders ascending and LATEST
     * orders descending, and the query keeps only the first row.
     */
    public enum SingleRecordType {
        EARLIEST(true),
        LATEST(false);

        private final boolean sortAscending;

        private SingleRecordType(boolean sortAscending) {
            this.sortAscending = sortAscending;
        }
    }

    /**
     * Owns the connection source that every DAO and transaction here uses. It is closed only in
     * finalize.
     */
    private final AndroidSqliteOpenHelper helper;
    /**
     * RuntimeExceptionDao rethrows SQL failures unchecked, so direct calls such as create, update
     * and refresh need no try block. Builder calls such as where(), delete() and countOf() still
     * throw SQLException, which callers wrap.
     */
    private final RuntimeExceptionDao<UserEntity, Integer> userDao;
    private final RuntimeExceptionDao<SensorEntity, Integer> sensorDao;
    private final RuntimeExceptionDao<RealTimeReadingEntity, Integer> realTimeReadingDao;
    private final RuntimeExceptionDao<RealTimeErrorEntity, Integer> realTimeErrorDao;
    private final RuntimeExceptionDao<HistoricReadingEntity, Integer> historicReadingDao;
    private final RuntimeExceptionDao<HistoricErrorEntity, Integer> historicErrorDao;
    private final RuntimeExceptionDao<CurrentReadingEntity, Integer> currentReadingDao;
    private final RuntimeExceptionDao<CurrentErrorEntity, Integer> currentErrorDao;
    private final RuntimeExceptionDao<RawScanEntity, Integer> rawScanDao;
    private final RuntimeExceptionDao<RawStreamingEntity, Integer> rawStreamingDao;
    private final RuntimeExceptionDao<SensorSelectionRangeEntity, Integer> selectionRangeDao;

    /**
     * Opens the named database through the helper, then takes a DAO for each entity class. All of
     * them share that helper's connection source.
     */
    public AndroidSqliteDatabase(String databaseName, Context context) {
        this.helper = new AndroidSqliteOpenHelper(databaseName, context);
        this.userDao = this.helper.getRuntimeExceptionDao(UserEntity.class);
        this.sensorDao = this.helper.getRuntimeExceptionDao(SensorEntity.class);
        this.realTimeReadingDao = this.helper.getRuntimeExceptionDao(RealTimeReadingEntity.class);
        this.realTimeErrorDao = this.helper.getRuntimeExceptionDao(RealTimeErrorEntity.class);
        this.historicReadingDao = this.helper.getRuntimeExceptionDao(HistoricReadingEntity.class);
        this.historicErrorDao = this.helper.getRuntimeExceptionDao(HistoricErrorEntity.class);
        this.currentReadingDao = this.helper.getRuntimeExceptionDao(CurrentReadingEntity.class);
        this.currentErrorDao = this.helper.getRuntimeExceptionDao(CurrentErrorEntity.class);
        this.rawScanDao = this.helper.getRuntimeExceptionDao(RawScanEntity.class);
        this.rawStreamingDao = this.helper.getRuntimeExceptionDao(RawStreamingEntity.class);
        this.selectionRangeDao = this.helper.getRuntimeExceptionDao(SensorSelectionRangeEntity.class);
    }

    /**
     * For each error, counts the stored rows with the same sensor and sample number and inserts
     * only when there are none, so a sample reported again in a later scan is skipped. Each row is
     * created before the next one is checked, so a repeat inside the same list is skipped as well.
     */
    private void addHistoricErrorsIgnoreDuplicates(List<HistoricErrorEntity> historicErrors) throws SQLException {
        for (HistoricErrorEntity historicError : historicErrors) {
            if (this.historicErrorDao.queryBuilder().where().eq("sensorId", historicError.getSensor()).and().eq("sampleNumber", historicError.getSampleNumber()).countOf() == 0) {
                this.historicErrorDao.create(historicError);
            }
        }
    }

    // The pending time change is attached to the first newly stored reading; what is left is returned.
    private long addHistoricReadingsIgnoreDuplicates(List<HistoricReadingEntity> historicReadings, long timeChangeBefore) throws SQLException {
        // A reading counts as already stored when its sensor and sample number match a stored row.
        // Example: with 5000 pending and three readings where the first is a duplicate, the second
        // gets 5000, the third gets nothing and 0 is returned. If every reading is a duplicate,
        // the 5000 comes back unchanged so the caller keeps it pending.
        for (HistoricReadingEntity historicReading : historicReadings) {
            if (this.historicReadingDao.queryBuilder().where().eq("sensorId", historicReading.getSensor()).and().eq("sampleNumber", historicReading.getSampleNumber()).countOf() == 0) {
                if (timeChangeBefore != 0) {
                    historicReading.setTimeChangeBefore(timeChangeBefore);
                    timeChangeBefore = 0;
                }
                this.historicReadingDao.create(historicReading);
            }
        }
        return timeChangeBefore;
    }

    /**
     * Deletes rows whose timestamp column is strictly below the cutoff, so a row stamped exactly
     * at earliestToKeepUTC stays. It starts no transaction of its own, so callers wrap it in one.
     */
    private <T> void deleteRecords(RuntimeExceptionDao<T, Integer> dao, String timestampColumn, long earliestToKeepUTC) throws SQLException {
        DeleteBuilder<T, Integer> deleteBuilder = dao.deleteBuilder();
        deleteBuilder.where().lt(timestampColumn, earliestToKeepUTC);
        deleteBuilder.delete();
    }

    /**
     * Deletes every row in the table whose sensor column refers to the given sensor. The caller
     * supplies the transaction.
     */
    private <T> void deleteRecordsForSensor(RuntimeExceptionDao<T, Integer> dao, String idColumn, SensorEntity sensor) throws SQLException {
        DeleteBuilder<T, Integer> deleteBuilder = dao.deleteBuilder();
        deleteBuilder.where().eq(idColumn, sensor);
        deleteBuilder.delete();
    }

    /**
     * Empties the whole table with no condition and turns the checked SQLException into a
     * RuntimeException.
     */
    private <T> void deleteRecords(RuntimeExceptionDao<T, Integer> dao) {
        try {
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the first historic reading of the sensor by id, verified, or null when the sensor
     * has none.
     */
    private HistoricReadingEntity getEarliestHistoricReading(SensorEntity sensor) {
        return getSingleRecord(this.historicReadingDao, "readingId", "sensorId", sensor, SingleRecordType.EARLIEST);
    }

    /**
     * Joins selection ranges to the sensors of this user and returns the range with the greatest
     * end timestamp. An open range (end Long.MAX_VALUE) therefore wins over any closed one.
     * Returns null when the user has no ranges, and throws RecordCorruptException if the found row
     * fails its CRC check.
     */
    private SensorSelectionRangeEntity getLastSelectionRange(UserEntity user) throws SQLException {
        QueryBuilder<SensorEntity, Integer> sensorBuilder = this.sensorDao.queryBuilder();
        sensorBuilder.where().eq("userId", user);
        QueryBuilder<SensorSelectionRangeEntity, Integer> srBuilder = this.selectionRangeDao.queryBuilder();
        srBuilder.orderBy("endTimestampUTC", false);
        return verify(srBuilder.join(sensorBuilder).orderBy("endTimestampUTC", false).queryForFirst());
    }

    /**
     * Returns the last historic reading of the sensor by id, verified, or null when the sensor has
     * none.
     */
    private HistoricReadingEntity getLatestHistoricReading(SensorEntity sensor) {
        return getSingleRecord(this.historicReadingDao, "readingId", "sensorId", sensor, SingleRecordType.LATEST);
    }

    /**
     * Returns up to limit rows of the user's sensors that lie strictly before or strictly after
     * referenceTimestamp, in ascending id order. Rows are streamed, each one is verified before
     * the predicate runs, and rejected rows do not count toward the limit. Example: BEFORE, limit
     * 2, matching ids 3, 5 and 8 are walked as 8 then 5, collected as [8, 5] and returned as [5,
     * 8]. A limit of 0 or less returns an empty list.
     */
    private <T extends IntegrityCheckedEntity> List<T> getLimitedRecords(RuntimeExceptionDao<T, Integer> dao, String idColumn, String timestampColumn, String sensorIdColumn, UserEntity user, long referenceTimestamp, LimitedRecordsType type, int limit, Predicate<T> predicate) {
        try {
            List<SensorEntity> sensorIds = this.sensorDao.queryForEq("userId", user);
            QueryBuilder<T, Integer> builder = dao.queryBuilder();
            Where<T, Integer> where = builder.where().in(sensorIdColumn, sensorIds).and();
            if (type.greaterThanEdge) {
                where.gt(timestampColumn, referenceTimestamp);
            } else {
                where.lt(timestampColumn, referenceTimestamp);
            }
            // The limit is applied in id order, not in timestamp order.
            builder.orderBy(idColumn, type.sortAscending);
            List<T> result = new ArrayList<>();
            // The iterator keeps a database cursor open, and the finally block closes it even when
            // verify throws mid-stream.
            CloseableIterator<T> iterator = dao.iterator(builder.prepare());
            try {
                // Checks the size before reading the next row, so reading stops as soon as the
                // limit is reached and no further rows are fetched.
                while (iterator.hasNext() && result.size() < limit) {
                    T entity = verify(iterator.next());
                    if (predicate.evaluate(entity)) {
                        result.add(entity);
                    }
                }
                if (type.reverse) {
                    Collections.reverse(result);
                }
                return result;
            } finally {
                iterator.closeQuietly();
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns every row of the user's sensors whose id is strictly greater than idBound, ascending
     * by id, with no limit. A caller can pass the last id it has seen to get only rows added
     * since. Each row is verified before the predicate filters it.
     */
    private <T extends IntegrityCheckedEntity> List<T> getNewRecords(RuntimeExceptionDao<T, Integer> dao, String idColumn, String sensorIdColumn, UserEntity user, int idBound, Predicate<T> predicate) {
        try {
            List<SensorEntity> sensorIds = this.sensorDao.queryForEq("userId", user);
            QueryBuilder<T, Integer> builder = dao.queryBuilder();
            builder.where().in(sensorIdColumn, sensorIds).and().gt(idColumn, idBound);
            builder.orderBy(idColumn, true);
            List<T> result = new ArrayList<>();
            CloseableIterator<T> iterator = dao.iterator(builder.prepare());
            try {
                while (iterator.hasNext()) {
                    T entity = verify(iterator.next());
                    if (predicate.evaluate(entity)) {
                        result.add(entity);
                    }
                }
                return result;
            } finally {
                iterator.closeQuietly();
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the user's rows whose chosen timestamp column lies between start and end, with both
     * ends included, in ascending id order. Every row is verified before the caller's predicate
     * decides whether to keep it, so one corrupt row in range fails the whole query.
     */
    private <T extends IntegrityCheckedEntity> List<T> getRecords(RuntimeExceptionDao<T, Integer> dao, String idColumn, String timestampColumn, String sensorIdColumn, UserEntity user, long startTimestampUTC, long endTimestampUTC, Predicate<T> predicate) {
        try {
            List<SensorEntity> sensorIds = this.sensorDao.queryForEq("userId", user);
            QueryBuilder<T, Integer> builder = dao.queryBuilder();
            builder.where().in(sensorIdColumn, sensorIds).and().between(timestampColumn, startTimestampUTC, endTimestampUTC);
            builder.orderBy(idColumn, true);
            List<T> result = new ArrayList<>();
            CloseableIterator<T> iterator = dao.iterator(builder.prepare());
            try {
                while (iterator.hasNext()) {
                    T entity = verify(iterator.next());
                    if (predicate.evaluate(entity)) {
                        result.add(entity);
                    }
                }
                return result;
            } finally {
                iterator.closeQuietly();
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Works out the timestamp where the previous sensor's selection ends and the new one begins.
     * It is the largest of three values: the new sensor's earliest historic timestamp, the
     * previous sensor's latest historic timestamp and its latest real-time timestamp. Example:
     * 1000, 1500 and 1200 give 1500. When none of these readings exist, the new sensor's last scan
     * timestamp is used.
     */
    private long getSelectionChangeTime(SensorEntity previousSensor, SensorEntity newSensor) {
        long sensorEnd = Long.MIN_VALUE;
        HistoricReadingEntity earliestHistoricReading = getEarliestHistoricReading(newSensor);
        // Long.MIN_VALUE is the starting value, so a reading stamped at exactly that value is
        // treated like a missing one.
        if (!(earliestHistoricReading == null || earliestHistoricReading.getTimestampUTC() <= Long.MIN_VALUE)) {
            sensorEnd = earliestHistoricReading.getTimestampUTC();
        }
        if (previousSensor != null) {
            HistoricReadingEntity previousHistoricReading = getLatestHistoricReading(previousSensor);
            RealTimeReadingEntity previousRealTimeReading = getLatestRealTimeReading(previousSensor);
            // Each later candidate replaces sensorEnd only when it is strictly later, so the
            // result is a maximum.
            if (!(previousHistoricReading == null || previousHistoricReading.getTimestampUTC() <= sensorEnd)) {
                sensorEnd = previousHistoricReading.getTimestampUTC();
            }
            if (!(previousRealTimeReading == null || previousRealTimeReading.getTimestampUTC() <= sensorEnd)) {
                sensorEnd = previousRealTimeReading.getTimestampUTC();
            }
        }
        // The value can still be Long.MIN_VALUE only when no usable reading was found for either
        // sensor.
        if (sensorEnd == Long.MIN_VALUE) {
            return newSensor.getLastScanTimestampUTC();
        }
        return sensorEnd;
    }

    /**
     * Orders by id in the direction the type gives, filters to the sensor, fetches only the first
     * row and verifies it. Returns null for a sensor with no rows.
     */
    private static <T extends IntegrityCheckedEntity> T getSingleRecord(RuntimeExceptionDao<T, Integer> dao, String idColumn, String sensorIdColumn, SensorEntity sensor, SingleRecordType type) {
        try {
            return verify(dao.queryBuilder().orderBy(idColumn, type.sortAscending).where().eq(sensorIdColumn, sensor).queryForFirst());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @SneakyThrows
    private static <T extends IntegrityCheckedEntity> T verify(T value) {
        if (value != null && !value.verifyCrc()) {
            throw new RecordCorruptException();
        }
        return value;
    }

    /**
     * Verifies every element in order, stops with an exception at the first corrupt one, and
     * returns the same list it was given.
     */
    private static <T extends IntegrityCheckedEntity> List<T> verify(List<T> list) {
        for (T element : list) {
            verify(element);
        }
        return list;
    }

    /**
     * Builds one historic reading, adds the sensor's pending historic time change to
     * timeChangeInMilliseconds, and stores the reading unless its sample number already exists for
     * this sensor. Example: 2000 pending plus 3000 new gives a reading carrying 5000 and a sensor
     * saved with 0. If the sample is a duplicate, the 5000 stays pending on the sensor. The
     * reading object is returned in both cases.
     */
    @Override
    public HistoricReadingEntity addHistoricReadingFromStreaming(SensorEntity sensor, int sampleNumber, long timestampUTC, long timestampLocal, TimeZone timeZone, double valueInMgPerDl, long timeChangeInMilliseconds) {
        HistoricReadingEntity historicReading = new HistoricReadingEntity(sensor, sampleNumber, timestampUTC, timestampLocal, timeZone, valueInMgPerDl);
        List<HistoricReadingEntity> records = new ArrayList<>();
        records.add(historicReading);
        long timeChangeBefore = sensor.getUnrecordedHistoricTimeChange() + timeChangeInMilliseconds;
        // A sensor with no historic reading yet drops the accumulated change, so its first stored
        // reading never carries a time change. The check runs before the insert.
        if (getLatestHistoricReading(sensor) == null) {
            timeChangeBefore = 0;
        }
        try {
            // The amount left over (0 once a reading was stored) is written back through the
            // sensor update. The two writes are not in a transaction.
            sensor.setUnrecordedHistoricTimeChange(addHistoricReadingsIgnoreDuplicates(records, timeChangeBefore));
            this.sensorDao.update(sensor);
            return historicReading;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Stores one scan in a single transaction: the real-time reading and error, the historic
     * readings and errors without duplicates, and the sensor's updated pending time changes. If
     * any step fails, nothing from the scan is stored. Real-time and historic pending amounts are
     * kept separately, and each one grows by the time change since the last scan.
     */
    @Override
    public void addScanResults(final ScanResults scanResults) {
        try {
            TransactionManager.callInTransaction(this.helper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    SensorEntity sensor = scanResults.getSensor();
                    long unrecordedRealTimeTimeChange = sensor.getUnrecordedRealTimeTimeChange() + scanResults.getTimeChangeSinceLastScanInMilliseconds();
                    // This runs before the new real-time reading is created, so a sensor whose
                    // first real-time reading arrives now gets 0 on it.
                    if (AndroidSqliteDatabase.this.getLatestRealTimeReading(sensor) == null) {
                        unrecordedRealTimeTimeChange = 0;
                    }
                    if (scanResults.getRealTimeReading() != null) {
                        // The real-time reading always takes the whole pending amount, even when
                        // it is 0, and nothing stays pending once it is stored.
                        scanResults.getRealTimeReading().setTimeChangeBefore(unrecordedRealTimeTimeChange);
                        AndroidSqliteDatabase.this.realTimeReadingDao.create(scanResults.getRealTimeReading());
                        unrecordedRealTimeTimeChange = 0;
                    }
                    // A real-time error is stored with no duplicate check and does not use the
                    // pending time change.
                    if (scanResults.getRealTimeError() != null) {
                        AndroidSqliteDatabase.this.realTimeErrorDao.create(scanResults.getRealTimeError());
                    }
                    sensor.setUnrecordedRealTimeTimeChange(unrecordedRealTimeTimeChange);
                    long unrecordedHistoricTimeChange = scanResults.getSensor().getUnrecordedHistoricTimeChange() + scanResults.getTimeChangeSinceLastScanInMilliseconds();
                    if (AndroidSqliteDatabase.this.getLatestHistoricReading(scanResults.getSensor()) == null) {
                        unrecordedHistoricTimeChange = 0;
                    }
                    // Historic readings are deduplicated by sample number. The first newly stored
                    // one takes the pending historic change, and whatever is left is kept on the
                    // sensor.
                    sensor.setUnrecordedHistoricTimeChange(AndroidSqliteDatabase.this.addHistoricReadingsIgnoreDuplicates(scanResults.getHistoricReadings(), unrecordedHistoricTimeChange));
                    AndroidSqliteDatabase.this.addHistoricErrorsIgnoreDuplicates(scanResults.getHistoricErrors());
                    // The sensor row is written once at the end, so both pending amounts are saved
                    // in the same transaction as the inserts that used them.
                    AndroidSqliteDatabase.this.sensorDao.update(scanResults.getSensor());
                    return null;
                }
            });
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Inserts one current (streaming) error as given, with no duplicate check and no time-change
     * handling, and returns the created entity.
     */
    @Override
    public CurrentErrorEntity addStreamingError(SensorEntity sensor, long timestampUTC, long timestampLocal, TimeZone timeZone, int errorCode) {
        CurrentErrorEntity currentError = new CurrentErrorEntity(sensor, timestampUTC, timestampLocal, timeZone, errorCode);
        this.currentErrorDao.create(currentError);
        return currentError;
    }

    /**
     * Inserts one current (streaming) reading with its trend arrow, alarm flags and suspend flag,
     * with no duplicate check, and returns it.
     */
    @Override
    public CurrentReadingEntity addStreamingReading(SensorEntity sensor, long timestampUTC, long timestampLocal, TimeZone timeZone, double valueInMgPerDl, double rawValueInNaMPerL, TrendArrow trendArrow, Alarm alarmFlags, boolean highGlucoseSuspendFlag) {
        CurrentReadingEntity currentReading = new CurrentReadingEntity(sensor, timestampUTC, timestampLocal, timeZone, valueInMgPerDl, rawValueInNaMPerL, trendArrow, alarmFlags, highGlucoseSuspendFlag);
        this.currentReadingDao.create(currentReading);
        return currentReading;
    }

    /**
     * Empties every table one at a time, without a transaction, so an exception partway leaves the
     * tables before it already emptied.
     */
    @Override
    public void clearAllRecords() {
        deleteRecords(this.realTimeReadingDao);
        deleteRecords(this.realTimeErrorDao);
        deleteRecords(this.historicReadingDao);
        deleteRecords(this.historicErrorDao);
        deleteRecords(this.rawScanDao);
        deleteRecords(this.rawStreamingDao);
        deleteRecords(this.currentErrorDao);
        deleteRecords(this.selectionRangeDao);
        deleteRecords(this.sensorDao);
        deleteRecords(this.userDao);
        deleteRecords(this.currentReadingDao);
    }

    /**
     * Creates and inserts a sensor row from the given fields and returns the entity that was
     * passed to create.
     */
    @Override
    public SensorEntity createSensor(UserEntity user, String serialNumber, byte[] bleAddress, int bleAddressType, byte[] sensorCode, int sensorCodeType, long createdUTC, long firstPairedUTC, TimeZone firstPairedTimeZone, long sensorStartTimestampUTC, long lastScanTimestampUTC, int sensorStateCode, byte[] streamingAuthenticationData, int appType, int sensorType) {
        SensorEntity sensor = new SensorEntity(user, serialNumber, bleAddress, bleAddressType, sensorCode, sensorCodeType, createdUTC, firstPairedUTC, firstPairedTimeZone, sensorStartTimestampUTC, lastScanTimestampUTC, sensorStateCode, streamingAuthenticationData, appType, sensorType);
        this.sensorDao.create(sensor);
        return sensor;
    }

    /**
     * Same as the shorter overload, but also stores the streaming code, streaming secret and the
     * streaming-acquisition flag.
     */
    @Override
    public SensorEntity createSensor(UserEntity user, String serialNumber, byte[] bleAddress, int bleAddressType, byte[] sensorCode, int sensorCodeType, long createdUTC, long firstPairedUTC, TimeZone firstPairedTimeZone, long sensorStartTimestampUTC, long lastScanTimestampUTC, int sensorStateCode, byte[] streamingAuthenticationData, int appType, int sensorType, byte[] streamingCode, byte[] streamingSecret, boolean streamingAcquisitionEnabled) {
        SensorEntity sensor = new SensorEntity(user, serialNumber, bleAddress, bleAddressType, sensorCode, sensorCodeType, createdUTC, firstPairedUTC, firstPairedTimeZone, sensorStartTimestampUTC, lastScanTimestampUTC, sensorStateCode, streamingAuthenticationData, appType, sensorType, streamingCode, streamingSecret, streamingAcquisitionEnabled);
        this.sensorDao.create(sensor);
        return sensor;
    }

    /**
     * Inserts a user with the given name. Nothing here checks for an existing name, and getUser
     * returns only the first match.
     */
    @Override
    public UserEntity createUser(String name) {
        UserEntity user = new UserEntity(name);
        this.userDao.create(user);
        return user;
    }

    /**
     * Removes a sensor whose setup did not complete, inside one transaction. If the sensor has any
     * current, historic or real-time reading, nothing is deleted and the call returns without a
     * signal.
     */
    @Override
    public void deleteSensorAfterInsertionFailed(final SensorEntity sensor) {
        try {
            TransactionManager.callInTransaction(this.helper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    // Only a sensor that never stored any reading is removed.
                    if (AndroidSqliteDatabase.this.currentReadingDao.queryBuilder().where().eq("sensorId", sensor).countOf() == 0 && AndroidSqliteDatabase.this.historicReadingDao.queryBuilder().where().eq("sensorId", sensor).countOf() == 0 && AndroidSqliteDatabase.this.realTimeReadingDao.queryBuilder().where().eq("sensorId", sensor).countOf() == 0) {
                        // The sensor's error, raw-packet and selection-range rows are deleted
                        // before the sensor row, so no row is left pointing at a deleted sensor.
                        AndroidSqliteDatabase.this.deleteRecordsForSensor(AndroidSqliteDatabase.this.currentErrorDao, "sensorId", sensor);
                        AndroidSqliteDatabase.this.deleteRecordsForSensor(AndroidSqliteDatabase.this.historicErrorDao, "sensorId", sensor);
                        AndroidSqliteDatabase.this.deleteRecordsForSensor(AndroidSqliteDatabase.this.realTimeErrorDao, "sensorId", sensor);
                        AndroidSqliteDatabase.this.deleteRecordsForSensor(AndroidSqliteDatabase.this.rawScanDao, "sensorId", sensor);
                        AndroidSqliteDatabase.this.deleteRecordsForSensor(AndroidSqliteDatabase.this.rawStreamingDao, "sensorId", sensor);
                        AndroidSqliteDatabase.this.deleteRecordsForSensor(AndroidSqliteDatabase.this.selectionRangeDao, "sensorId", sensor);
                        AndroidSqliteDatabase.this.sensorDao.delete(sensor);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    @SneakyThrows
    public void finalize() {
        try {
            if (this.helper != null) {
                this.helper.close();
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * Returns all current errors of the user's sensors inside the inclusive range on the column
     * the timestamp type chooses. The anonymous predicate keeps every row.
     */
    @Override
    public List<CurrentErrorEntity> getCurrentErrors(UserEntity user, long startTimestampUTC, long endTimestampUTC, DatabaseTimestampType databaseTimestampType) {
        return getRecords(this.currentErrorDao, "errorId", databaseTimestampType.getCurrentErrorColumn(), "sensorId", user, startTimestampUTC, endTimestampUTC, new Predicate<CurrentErrorEntity>() {
            @Override
            public boolean evaluate(CurrentErrorEntity record) {
                return true;
            }
        });
    }

    /**
     * Returns current readings of the user's sensors inside the inclusive range, using
     * PredicateCurrentAlwaysTrue as the filter. The timestamp column comes from
     * databaseTimestampType.
     */
    @Override
    public List<CurrentReadingEntity> getCurrentReadings(UserEntity user, long startTimestampUTC, long endTimestampUTC, DatabaseTimestampType databaseTimestampType) {
        return getRecords(this.currentReadingDao, "readingId", databaseTimestampType.getRealTimeReadingColumn(), "sensorId", user, startTimestampUTC, endTimestampUTC, new PredicateCurrentAlwaysTrue());
    }

    /**
     * Returns all historic errors in the inclusive range, with the column chosen by the timestamp
     * type.
     */
    @Override
    public List<HistoricErrorEntity> getHistoricErrors(UserEntity user, long startTimestampUTC, long endTimestampUTC, DatabaseTimestampType databaseTimestampType) {
        return getRecords(this.historicErrorDao, "errorId", databaseTimestampType.getHistoricErrorColumn(), "sensorId", user, startTimestampUTC, endTimestampUTC, new Predicate<HistoricErrorEntity>() {
            @Override
            public boolean evaluate(HistoricErrorEntity record) {
                return true;
            }
        });
    }

    /**
     * Returns historic readings in the inclusive range that pass the caller's predicate, ascending
     * by readingId.
     */
    @Override
    public List<HistoricReadingEntity> getHistoricReadings(UserEntity user, long startTimestampUTC, long endTimestampUTC, DatabaseTimestampType databaseTimestampType, Predicate<HistoricReadingEntity> predicate) {
        return getRecords(this.historicReadingDao, "readingId", databaseTimestampType.getHistoricReadingColumn(), "sensorId", user, startTimestampUTC, endTimestampUTC, predicate);
    }

    /**
     * Returns historic readings with readingId strictly greater than the given id, with no limit,
     * for incremental fetching.
     */
    @Override
    public List<HistoricReadingEntity> getHistoricReadingsAfter(UserEntity user, int readingId, Predicate<HistoricReadingEntity> predicate) {
        return getNewRecords(this.historicReadingDao, "readingId", "sensorId", user, readingId, predicate);
    }

    /**
     * Returns up to limit historic readings stamped strictly after the reference time, ascending
     * by readingId.
     */
    @Override
    public List<HistoricReadingEntity> getHistoricReadingsAfter(UserEntity user, long referenceTimestampUTC, DatabaseTimestampType databaseTimestampType, int limit, Predicate<HistoricReadingEntity> predicate) {
        return getLimitedRecords(this.historicReadingDao, "readingId", databaseTimestampType.getHistoricReadingColumn(), "sensorId", user, referenceTimestampUTC, LimitedRecordsType.AFTER, limit, predicate);
    }

    /**
     * Returns up to limit historic readings stamped strictly before the reference time, taking the
     * highest readingIds first but returning them in ascending order.
     */
    @Override
    public List<HistoricReadingEntity> getHistoricReadingsBefore(UserEntity user, long referenceTimestampUTC, DatabaseTimestampType databaseTimestampType, int limit, Predicate<HistoricReadingEntity> predicate) {
        return getLimitedRecords(this.historicReadingDao, "readingId", databaseTimestampType.getHistoricReadingColumn(), "sensorId", user, referenceTimestampUTC, LimitedRecordsType.BEFORE, limit, predicate);
    }

    /**
     * Returns the current reading with the highest readingId for the sensor, or null if there is
     * none.
     */
    @Override
    public CurrentReadingEntity getLatestCurrentReading(SensorEntity sensor) {
        return getSingleRecord(this.currentReadingDao, "readingId", "sensorId", sensor, SingleRecordType.LATEST);
    }

    /**
     * Returns the raw streaming packet with the highest streamingId for the sensor, or null if
     * there is none.
     */
    @Override
    public RawStreamingEntity getLatestRawStreamingPacket(SensorEntity sensor) {
        return getSingleRecord(this.rawStreamingDao, "streamingId", "sensorId", sensor, SingleRecordType.LATEST);
    }

    /**
     * Returns the real-time reading with the highest readingId for the sensor, or null. The scan
     * and selection logic also use it.
     */
    @Override
    public RealTimeReadingEntity getLatestRealTimeReading(SensorEntity sensor) {
        return getSingleRecord(this.realTimeReadingDao, "readingId", "sensorId", sensor, SingleRecordType.LATEST);
    }

    /**
     * Loads every raw scan of every sensor and user into memory, ascending by scanId, and verifies
     * each one.
     */
    @Override
    public List<RawScanEntity> getRawScans() {
        try {
            return verify(this.rawScanDao.queryBuilder().orderBy("scanId", true).query());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns all real-time errors in the inclusive range on the chosen column. The predicate
     * keeps every row.
     */
    @Override
    public List<RealTimeErrorEntity> getRealTimeErrors(UserEntity user, long startTimestampUTC, long endTimestampUTC, DatabaseTimestampType databaseTimestampType) {
        return getRecords(this.realTimeErrorDao, "errorId", databaseTimestampType.getRealTimeErrorColumn(), "sensorId", user, startTimestampUTC, endTimestampUTC, new Predicate<RealTimeErrorEntity>() {
            @Override
            public boolean evaluate(RealTimeErrorEntity record) {
                return true;
            }
        });
    }

    /**
     * Returns real-time readings in the inclusive range that pass the caller's predicate.
     */
    @Override
    public List<RealTimeReadingEntity> getRealTimeReadings(UserEntity user, long startTimestampUTC, long endTimestampUTC, DatabaseTimestampType databaseTimestampType, Predicate<RealTimeReadingEntity> predicate) {
        return getRecords(this.realTimeReadingDao, "readingId", databaseTimestampType.getRealTimeReadingColumn(), "sensorId", user, startTimestampUTC, endTimestampUTC, predicate);
    }

    /**
     * Returns real-time readings with readingId strictly greater than the given id, ascending.
     */
    @Override
    public List<RealTimeReadingEntity> getRealTimeReadingsAfter(UserEntity user, int readingId, Predicate<RealTimeReadingEntity> predicate) {
        return getNewRecords(this.realTimeReadingDao, "readingId", "sensorId", user, readingId, predicate);
    }

    /**
     * Returns up to limit real-time readings stamped strictly after the reference time.
     */
    @Override
    public List<RealTimeReadingEntity> getRealTimeReadingsAfter(UserEntity user, long referenceTimestampUTC, DatabaseTimestampType databaseTimestampType, int limit, Predicate<RealTimeReadingEntity> predicate) {
        return getLimitedRecords(this.realTimeReadingDao, "readingId", databaseTimestampType.getRealTimeReadingColumn(), "sensorId", user, referenceTimestampUTC, LimitedRecordsType.AFTER, limit, predicate);
    }

    /**
     * Returns up to limit real-time readings stamped strictly before the reference time, in
     * ascending id order.
     */
    @Override
    public List<RealTimeReadingEntity> getRealTimeReadingsBefore(UserEntity user, long referenceTimestampUTC, DatabaseTimestampType databaseTimestampType, int limit, Predicate<RealTimeReadingEntity> predicate) {
        return getLimitedRecords(this.realTimeReadingDao, "readingId", databaseTimestampType.getRealTimeReadingColumn(), "sensorId", user, referenceTimestampUTC, LimitedRecordsType.BEFORE, limit, predicate);
    }

    /**
     * Returns the sensor of the user's open selection range, or null when there is none. The
     * lookup runs in a transaction, and the returned sensor is verified once more outside it.
     */
    @Override
    public SensorEntity getSelectedSensor(final UserEntity user) {
        try {
            return verify(TransactionManager.callInTransaction(this.helper.getConnectionSource(), new Callable<SensorEntity>() {
                @Override
                public SensorEntity call() throws SQLException {
                    SensorSelectionRangeEntity lastRange = AndroidSqliteDatabase.this.getLastSelectionRange(user);
                    // A null range means the user never selected a sensor. A closed range means
                    // the last selection has ended.
                    if (lastRange == null || lastRange.getEndTimestampUTC() != AndroidSqliteDatabase.CURRENT_SELECTION_END) {
                        return null;
                    }
                    SensorEntity sensor = lastRange.getSensor();
                    // The range's sensor is reloaded from the sensor table, so the caller gets all
                    // of its current columns.
                    AndroidSqliteDatabase.this.sensorDao.refresh(sensor);
                    return sensor;
                }
            }));
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getSelectionCount(SensorEntity sensor) {
        try {
            // Counts every selection range of this sensor, one per time it became selected after
            // another sensor. The long count is narrowed to int.
            return (int) this.selectionRangeDao.queryBuilder().where().eq("sensorId", sensor).countOf();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<SensorSelectionRangeEntity> getSelectionRanges(SensorEntity sensor) {
        try {
            // Returns the sensor's ranges by end timestamp ascending, so an open range comes last.
            return verify(this.selectionRangeDao.queryBuilder().orderBy("endTimestampUTC", true).where().eq("sensorId", sensor).query());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public SensorEntity getSensor(String serialNumber) {
        // SelectArg binds the serial number as a query parameter. Only the first matching sensor
        // is returned and verified, or null if none matches.
        List<SensorEntity> result = this.sensorDao.queryForEq("serialNumber", new SelectArg(serialNumber));
        if (result.isEmpty()) {
            return null;
        }
        return verify(result.get(0));
    }

    /**
     * Returns the user's sensors ordered by start timestamp, earliest first, each one verified.
     */
    @Override
    public List<SensorEntity> getSensors(UserEntity user) {
        try {
            QueryBuilder<SensorEntity, Integer> builder = this.sensorDao.queryBuilder();
            builder.where().eq("userId", user);
            builder.orderBy("sensorStartTimestampUTC", true);
            return verify(builder.query());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public UserEntity getUser(String name) {
        // Looks up users by name through a bound parameter and returns the first one, verified, or
        // null when none matches.
        List<UserEntity> result = this.userDao.queryForEq("name", new SelectArg(name));
        if (result.isEmpty()) {
            return null;
        }
        return verify(result.get(0));
    }

    /**
     * Returns every user ordered by name, each one verified.
     */
    @Override
    public List<UserEntity> getUsers() {
        try {
            return verify(this.userDao.queryBuilder().orderBy("name", true).query());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Increments the counter on the in-memory entity, then writes the whole sensor row, so any
     * other unsaved changes on the entity are written too.
     */
    @Override
    public void incrementStreamingUnlockCount(SensorEntity sensor) {
        sensor.setStreamingUnlockCount(sensor.getStreamingUnlockCount() + 1);
        this.sensorDao.update(sensor);
    }

    /**
     * Inserts the raw scan and advertisement bytes with both timestamps and the time zone.
     */
    @Override
    public void logRawScan(SensorEntity sensor, long timeStampUTC, long timeStampLocal, TimeZone timezone, byte[] scanBytes, byte[] advertisementBytes) {
        this.rawScanDao.create(new RawScanEntity(sensor, timeStampUTC, timeStampLocal, timezone, scanBytes, advertisementBytes));
    }

    /**
     * Inserts the raw streaming bytes with both timestamps and the time zone.
     */
    @Override
    public void logRawStreaming(SensorEntity sensor, long timeStampUTC, long timeStampLocal, TimeZone timezone, byte[] streamingBytes) {
        this.rawStreamingDao.create(new RawStreamingEntity(sensor, timeStampUTC, timeStampLocal, timezone, streamingBytes));
    }

    /**
     * Overwrites the entity's fields from its stored row, then throws RecordCorruptException if
     * the reloaded data fails the CRC check.
     */
    @Override
    public void populateSensor(SensorEntity sensor) {
        this.sensorDao.refresh(sensor);
        verify(sensor);
    }

    /**
     * Reloads the user from its row and verifies its CRC, as populateSensor does for sensors.
     */
    @Override
    public void populateUser(UserEntity user) {
        this.userDao.refresh(user);
        verify(user);
    }

    /**
     * In one transaction, deletes every reading, error and raw row stamped strictly before the
     * cutoff, then removes old sensors that nothing refers to any more. A failure rolls back every
     * deletion.
     */
    @Override
    public void purgeRecordsBefore(final long earliestToKeepUTC) {
        try {
            TransactionManager.callInTransaction(this.helper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    AndroidSqliteDatabase.this.deleteRecords(AndroidSqliteDatabase.this.realTimeReadingDao, "timestampUTC", earliestToKeepUTC);
                    AndroidSqliteDatabase.this.deleteRecords(AndroidSqliteDatabase.this.realTimeErrorDao, "timestampUTC", earliestToKeepUTC);
                    AndroidSqliteDatabase.this.deleteRecords(AndroidSqliteDatabase.this.historicReadingDao, "timestampUTC", earliestToKeepUTC);
                    AndroidSqliteDatabase.this.deleteRecords(AndroidSqliteDatabase.this.historicErrorDao, "timestampUTC", earliestToKeepUTC);
                    AndroidSqliteDatabase.this.deleteRecords(AndroidSqliteDatabase.this.currentReadingDao, "timestampUTC", earliestToKeepUTC);
                    AndroidSqliteDatabase.this.deleteRecords(AndroidSqliteDatabase.this.currentErrorDao, "timestampUTC", earliestToKeepUTC);
                    AndroidSqliteDatabase.this.deleteRecords(AndroidSqliteDatabase.this.rawScanDao, "timestampUTC", earliestToKeepUTC);
                    AndroidSqliteDatabase.this.deleteRecords(AndroidSqliteDatabase.this.rawStreamingDao, "timestampUTC", earliestToKeepUTC);
                    // Sensors started before the cutoff are removed once nothing refers to them any more.
                    for (SensorEntity sensor : AndroidSqliteDatabase.this.sensorDao.queryBuilder().where().lt("sensorStartTimestampUTC", earliestToKeepUTC).query()) {
                        // The range delete sits inside the loop, so it runs only when at least one
                        // sensor started before the cutoff. It never removes an open range, whose
                        // end is Long.MAX_VALUE, so a selected sensor always keeps a range and
                        // survives.
                        AndroidSqliteDatabase.this.deleteRecords(AndroidSqliteDatabase.this.selectionRangeDao, "endTimestampUTC", earliestToKeepUTC);
                        long realTimeReadingCount = AndroidSqliteDatabase.this.realTimeReadingDao.queryBuilder().where().eq("sensorId", sensor).countOf();
                        long realTimeErrorCount = AndroidSqliteDatabase.this.realTimeErrorDao.queryBuilder().where().eq("sensorId", sensor).countOf();
                        long historicReadingCount = AndroidSqliteDatabase.this.historicReadingDao.queryBuilder().where().eq("sensorId", sensor).countOf();
                        long historicErrorCount = AndroidSqliteDatabase.this.historicErrorDao.queryBuilder().where().eq("sensorId", sensor).countOf();
                        long rawScanCount = AndroidSqliteDatabase.this.rawScanDao.queryBuilder().where().eq("sensorId", sensor).countOf();
                        long selectionRangeCount = AndroidSqliteDatabase.this.selectionRangeDao.queryBuilder().where().eq("sensorId", sensor).countOf();
                        // The sensor is deleted only when all six counts are zero.
                        if (realTimeReadingCount == 0 && realTimeErrorCount == 0 && historicReadingCount == 0 && historicErrorCount == 0 && rawScanCount == 0 && selectionRangeCount == 0) {
                            AndroidSqliteDatabase.this.sensorDao.delete(sensor);
                        }
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Sets the new authentication bytes and writes the whole sensor row.
     */
    @Override
    public void saveAuthenticationData(SensorEntity sensor, byte[] authenticationData) {
        sensor.setStreamingAuthenticationData(authenticationData);
        this.sensorDao.update(sensor);
    }

    /**
     * Sets the new BLE address and writes the whole sensor row.
     */
    @Override
    public void saveBleAddress(SensorEntity sensor, byte[] bleAddress) {
        sensor.setBleAddress(bleAddress);
        this.sensorDao.update(sensor);
    }

    /**
     * Records that newSensor is now selected for its user, inside one transaction. Reselecting the
     * sensor that owns the last range reopens that range. Otherwise the last range is closed at
     * the change time and a new open range starts there.
     */
    @Override
    public void selectSensor(final SensorEntity newSensor) {
        try {
            TransactionManager.callInTransaction(this.helper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    // Ranges are kept per user, so only the new sensor's user's history is looked
                    // at.
                    SensorSelectionRangeEntity lastRange = AndroidSqliteDatabase.this.getLastSelectionRange(newSensor.getUser());
                    SensorEntity lastSensor = null;
                    if (lastRange != null) {
                        lastSensor = lastRange.getSensor();
                    }
                    // On the first selection there is no range, lastSensor is null, and this takes
                    // the else branch.
                    if (newSensor.equals(lastSensor)) {
                        // Reselecting the same sensor sets its range's end back to the open value,
                        // even if that range had been closed.
                        lastRange.setEndTimestampUTC(AndroidSqliteDatabase.CURRENT_SELECTION_END);
                        AndroidSqliteDatabase.this.selectionRangeDao.update(lastRange);
                    } else {
                        // Example: sensor A is open and B is selected with a change time of 1500,
                        // so A's range ends at 1500 and B's range becomes [1500, Long.MAX_VALUE].
                        long timestamp = AndroidSqliteDatabase.this.getSelectionChangeTime(lastSensor, newSensor);
                        if (lastRange != null) {
                            lastRange.setEndTimestampUTC(timestamp);
                            AndroidSqliteDatabase.this.selectionRangeDao.update(lastRange);
                        }
                        // The new range begins at the same timestamp where the previous one ends,
                        // so consecutive ranges share a boundary.
                        AndroidSqliteDatabase.this.selectionRangeDao.create(new SensorSelectionRangeEntity(newSensor, timestamp, AndroidSqliteDatabase.CURRENT_SELECTION_END));
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes every field of the in-memory sensor entity to its row, with no verification.
     */
    @Override
    public void updateSensorEntity(SensorEntity sensor) {
        this.sensorDao.update(sensor);
    }
}
