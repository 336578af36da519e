/*
 * Keeps the app's tables in one SQLite file through ORMLite. One DAO per entity class is created
 * during construction, after the companion has registered LocalTimePersister and DurationPersister
 * with ORMLite. Most interface methods are single queries. Time lookups bind epoch millis, or for
 * local transient times the wall-clock fields read as UTC; paged reads go through the after helper
 * and range reads through inRange. Note replacement and alarm updates run in transactions so their
 * paired writes land together. A schema upgrade only adds tables that are missing.
 */
package com.torvodor.app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.dao.RuntimeExceptionDao
import com.j256.ormlite.field.DataPersisterManager
import com.j256.ormlite.misc.TransactionManager
import com.j256.ormlite.stmt.SelectArg
import com.j256.ormlite.stmt.Where
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import com.renrorix.flashglucose.sensorabstractionservice.CurrentGlucose
import com.renrorix.flashglucose.sensorabstractionservice.RealTimeGlucose
import com.renrorix.flashglucose.sensorabstractionservice.TimeOsFunctions
import com.renrorix.flashglucose.sensorabstractionservice.TimestampType
import com.torvodor.app.database.pas.PenDoseEntity
import com.torvodor.app.database.pas.PenEntity
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import unnamed.AppDatabaseDao
import unnamed.NoteReplaceCallable
import unnamed.NoteTimestampComparator
import unnamed.SensorEventEntity
import unnamed.TimerKey

/**
 * The app's own database (notes, manual readings, reminders, alarm states, events, upload records and insulin pens),
 * kept by ORMLite in one SQLite file at [path]. Queries by time compare the stored millis; queries "after an id"
 * return the rows whose id is above it, oldest first, at most `limit` of them (all when it is null).
 */
class AppDatabaseImpl(private val timeOsFunctions: TimeOsFunctions, path: String, context: Context) :
    OrmLiteSqliteOpenHelper(context, path, null, VERSION), AppDatabaseDao {

    /**
     * The notes DAO throws checked SQLExceptions; noteDao wraps the same DAO so that its callers
     * get unchecked exceptions instead.
     */
    @JvmField val notesDao: Dao<NoteEntity, Int> = dao()
    @JvmField val noteDao = RuntimeExceptionDao(notesDao)
    private val deletedNotesDao: Dao<DeletedNoteEntity, Int> = dao()
    @JvmField val deletedNoteDao = RuntimeExceptionDao(deletedNotesDao)
    @JvmField val penEntityDao: Dao<PenEntity, Int> = dao()
    @JvmField val penDoseEntityDao: Dao<PenDoseEntity, Int> = dao()
    private val manualBgDao: Dao<ManualBgEntity, Int> = dao()
    private val timerDao: Dao<TimerEntity, Int> = dao()
    private val alarmDao: Dao<AlarmEntity, Int> = dao()
    private val alarmSettingDao: Dao<AlarmSettingEntity, Int> = dao()
    private val alarmsStateDao: Dao<AlarmsStateEntity, Int> = dao()
    private val transientDao: Dao<TransientEntity, Int> = dao()
    private val uploadDao: Dao<UploadDataSentEntity, Int> = dao()
    private val appErrorDao: Dao<AppErrorEntity, Int> = dao()

    /**
     * Fetches ORMLite's DAO for the reified entity class T with Int ids through the helper's
     * getDao, so none of the properties above has to name a class.
     */
    private inline fun <reified T> dao(): Dao<T, Int> = getDao<Dao<T, Int>, T>(T::class.java)

    /**
     * The helper calls this on every open, before onCreate or onUpgrade, so the constraint holds
     * on every connection.
     */
    override fun onConfigure(db: SQLiteDatabase) {
        // deletedNotes rows go with their note (ON DELETE CASCADE)
        db.setForeignKeyConstraintsEnabled(true)
    }

    override fun onCreate(db: SQLiteDatabase?, source: ConnectionSource) {
        // The helper calls this only when the file is new.
        TABLES.forEach { TableUtils.createTable(source, it) }
    }

    override fun onUpgrade(db: SQLiteDatabase?, source: ConnectionSource, oldVersion: Int, newVersion: Int) {
        // Existing tables are left as they are; only tables missing from an older file are
        // created.
        TABLES.forEach { TableUtils.createTableIfNotExists(source, it) }
    }

    // Notes

    override fun insertNote(note: NoteEntity) {
        notesDao.create(note)
    }

    /** Marks [old] deleted and records it for upload, then stores [noteEntity]; a null [noteEntity] only deletes. */
    override fun updateNote(old: NoteEntity?, noteEntity: NoteEntity?) {
        // Running the replacement as one transaction means that a failure part-way rolls back the
        // steps already done.
        TransactionManager.callInTransaction(connectionSource, NoteReplaceCallable(this, old, noteEntity))
    }

    override fun findAllNotes(): List<NoteEntity> = activeNotes().query()

    /**
     * An exact match on the stored millis, so a time that differs by one millisecond finds
     * nothing.
     */
    override fun findNoteAt(timestamp: DateTime): NoteEntity? =
        activeNotes().and().eq("timestampUTC", SelectArg(timestamp.millis)).queryForFirst()

    override fun findNoteByGlucose(glucose: RealTimeGlucose<DateTime>): NoteEntity? =
        activeNotes().and().eq("realtimeGlucoseRecordId", SelectArg(glucose.recordNumber)).queryForFirst()

    /**
     * A note matches only when both the record number and the reading's time agree.
     */
    override fun findNoteByCurrentGlucose(glucose: CurrentGlucose<DateTime>): NoteEntity? =
        activeNotes().and().eq("currentGlucoseRecordId", SelectArg(glucose.recordNumber))
            .and().eq("currentGlucoseTimestampUTC", SelectArg(glucose.timestampUTC.millis)).queryForFirst()

    /** The notes from [startsAfter] to [earliestAt], both included, oldest first. */
    override fun findNotesBetween(startsAfter: DateTime, earliestAt: DateTime): List<NoteEntity> =
        findNotesInRange(startsAfter, earliestAt, null)

    /**
     * between is inclusive, so notes exactly at either end are returned; a null limit adds no
     * LIMIT clause.
     */
    override fun findNotesInRange(minTimestamp: DateTime, maxTimestamp: DateTime, limit: Long?): List<NoteEntity> =
        notesDao.queryBuilder().orderBy("timestampUTC", true).limit(limit).apply {
            where().eq("deleted", false).and().between("timestampUTC", SelectArg(minTimestamp.millis), SelectArg(maxTimestamp.millis))
        }.query()

    /** The notes and the manual readings (as notes) of the time range, oldest first. */
    override fun findEntriesBetween(startsAfter: DateTime, earliestAt: DateTime): List<NoteEntity> =
        (findNotesBetween(startsAfter, earliestAt) + findManualBgInRange(startsAfter, earliestAt, null).map(::NoteEntity))
            .sortedWith(NoteTimestampComparator<NoteEntity>())

    /** All notes above the id, deleted ones too (their deletions are sent as deleted notes). */
    override fun findNotesPaged(afterId: Int, limit: Long?): List<NoteEntity> = notesDao.after("Id", afterId, limit)

    override fun findAllDeletedNotes(): ArrayList<Any?> = ArrayList(deletedNoteDao.queryForAll())

    override fun findDeletedNotes(afterId: Int, limit: Long?): List<DeletedNoteEntity> =
        deletedNotesDao.after("Id", afterId, limit)

    // The notes that are not deleted, oldest first
    private fun activeNotes(): Where<NoteEntity, Int> = notesDao.queryBuilder().orderBy("timestampUTC", true).where().eq("deleted", false)

    // Manual blood glucose

    override fun insertManualBg(bg: ManualBgEntity) {
        manualBgDao.create(bg)
    }

    override fun findAllManualBg(): List<ManualBgEntity> = manualBgDao.queryForAll()

    override fun findManualBgPaged(afterId: Int, limit: Long?): List<ManualBgEntity> =
        manualBgDao.after("manualBgId", afterId, limit)

    override fun findManualBgInRange(minTimestamp: DateTime, maxTimestamp: DateTime, limit: Long?): List<ManualBgEntity> =
        manualBgDao.inRange("timestampUtc", minTimestamp.millis, maxTimestamp.millis, limit)

    // Timers and alarms

    override fun insertTimer(entity: TimerEntity) {
        timerDao.create(entity)
    }

    override fun updateTimer(entity: TimerEntity) {
        timerDao.update(entity)
    }

    override fun deleteTimer(entity: TimerEntity) {
        timerDao.delete(entity)
    }

    override fun findAllTimers(): ArrayList<Any?> = ArrayList(timerDao.queryForAll())

    override fun findTimerByTime(id: TimerKey): TimerEntity? =
        timerDao.queryBuilder().apply { where().eq("startTimeUTC", SelectArg(id.startDateTime)) }.queryForFirst()

    override fun insertAlarm(alarm: AlarmEntity) {
        alarmDao.create(alarm)
    }

    override fun updateAlarmEntity(entity: AlarmEntity) {
        alarmDao.update(entity)
    }

    override fun deleteAlarm(entity: AlarmEntity) {
        alarmDao.delete(entity)
    }

    override fun findAllAlarms(): ArrayList<Any?> = ArrayList(alarmDao.queryForAll())

    // Alarm settings and states

    override fun insertAlarmSetting(alarmSetting: AlarmSettingEntity) {
        alarmSettingDao.create(alarmSetting)
    }

    override fun insertAlarmState(alarmState: AlarmsStateEntity) {
        alarmsStateDao.create(alarmState)
    }

    /** Stores both in one transaction. */
    override fun updateAlarm(setting: AlarmSettingEntity, state: AlarmsStateEntity) {
        // Both createOrUpdate calls commit together or not at all, so a setting is never stored
        // without its state.
        TransactionManager.callInTransaction(connectionSource) {
            alarmSettingDao.createOrUpdate(setting)
            alarmsStateDao.createOrUpdate(state)
        }
    }

    override fun findAlarmSettings(afterId: Int, limit: Long?): List<AlarmSettingEntity> =
        alarmSettingDao.after("Id", afterId, limit)

    override fun findAlarmSettingsInRange(minTimestamp: DateTime, maxTimestamp: DateTime, limit: Long?): List<AlarmSettingEntity> =
        alarmSettingDao.inRange("timestampUTC", minTimestamp.millis, maxTimestamp.millis, limit)

    /**
     * Highest id first, so this is the state stored last; it is null on an empty table.
     */
    override fun findLatestAlarmState(): AlarmsStateEntity? =
        alarmsStateDao.queryBuilder().orderBy("Id", false).queryForFirst()

    override fun findAlarmStatesPaged(afterId: Int, limit: Long?): List<AlarmsStateEntity> =
        alarmsStateDao.after("Id", afterId, limit)

    override fun findAlarmStates(minTimestamp: DateTime, maxTimestamp: DateTime, limit: Long?): List<AlarmsStateEntity> =
        alarmsStateDao.inRange("timestampUTC", minTimestamp.millis, maxTimestamp.millis, limit)

    // Transient events

    override fun insertTransient(entity: TransientEntity) {
        transientDao.create(entity)
    }

    /** The latest "current glucose viewed" event. */
    override fun findLatestTransient(): TransientEntity? =
        transientDao.queryBuilder().orderBy("transientEventId", false)
            .apply { where().eq("type", SelectArg(VIEWED)) }.queryForFirst()

    /** The "current glucose viewed" event of the reading at [query]. */
    override fun findTransientAt(query: DateTime): TransientEntity? =
        transientDao.queryBuilder().apply { where().eq("type", SelectArg(VIEWED)).and().eq("timestampUtc", SelectArg(query.millis)) }
            .queryForFirst()

    override fun findTransientsAfter(afterId: Int, limit: Long?): List<TransientEntity> =
        transientDao.after("transientEventId", afterId, limit)

    /**
     * Always compares UTC millis; findTransientsBetween can choose the local column instead.
     */
    override fun findTransientsInRange(minTimestamp: DateTime, maxTimestamp: DateTime, limit: Long?): List<TransientEntity> =
        transientDao.inRange("timestampUtc", minTimestamp.millis, maxTimestamp.millis, limit)

    /**
     * A limit of -1 asks findTransientsPaged for every event from start on.
     */
    override fun findTransientsByType(start: DateTime, transientTimestampType: TimestampType): ArrayList<Any?> =
        findTransientsPaged(start, transientTimestampType, -1)

    /** The events from [startAt] on, by their UTC or local time as [transientTimestampType] says; all when [limit] < 0. */
    override fun findTransientsPaged(startAt: DateTime, transientTimestampType: TimestampType, limit: Int): ArrayList<Any?> {
        // One column serves the order, the filter and the bound's conversion, so local and UTC
        // values never mix in one query.
        val column = transientColumn(transientTimestampType)
        // A limit of 10 gives at most ten events; any negative limit becomes null, which means no
        // LIMIT clause.
        return ArrayList(transientDao.queryBuilder().orderBy(column, true)
            .apply { where().ge(column, SelectArg(millis(startAt, transientTimestampType))) }
            .limit(if (limit < 0) null else limit.toLong()).query())
    }

    /**
     * Both ends are included and converted the same way as findTransientsPaged converts its start.
     */
    override fun findTransientsBetween(startsAfter: DateTime, earliestAt: DateTime, transientTimestampType: TimestampType): ArrayList<Any?> =
        ArrayList(transientDao.inRange(transientColumn(transientTimestampType), millis(startsAfter, transientTimestampType),
            millis(earliestAt, transientTimestampType), null))

    /**
     * Any type other than LOCAL reads the UTC column.
     */
    private fun transientColumn(type: TimestampType) = if (type == TimestampType.LOCAL) "timestampLocal" else "timestampUtc"

    // Local times are stored as their wall-clock fields read as UTC (see TransientEntity)
    private fun millis(time: DateTime, type: TimestampType) =
        if (type == TimestampType.LOCAL) time.toLocalDateTime().toDateTime(DateTimeZone.UTC).millis else time.millis

    // App errors (the event log)

    /** Stamps the error with the current time and stores it. */
    override fun insertAppError(entity: AppErrorEntity) {
        // The stored time comes from TimeOsFunctions in its current zone and replaces whatever
        // dateTime the entity already had.
        entity.dateTime = DateTime(timeOsFunctions.currentTime, DateTimeZone.forTimeZone(timeOsFunctions.currentTimeZone))
        appErrorDao.create(entity)
    }

    override fun findAllAppErrors(): ArrayList<Any?> = ArrayList(appErrorDao.queryForAll())

    override fun findAllEventsPaged(afterId: Int, limit: Long?): ArrayList<AppErrorEntity> =
        ArrayList(appErrorDao.after("id", afterId, limit))

    /**
     * Unlike the other range queries, this binds the DateTime objects themselves, since the
     * entity's dateTime field holds a DateTime.
     */
    override fun findAppErrors(minTimestamp: DateTime, maxTimestamp: DateTime, limit: Long?): List<AppErrorEntity> =
        appErrorDao.inRange("dateTime", minTimestamp, maxTimestamp, limit)

    /** The logged events, latest first. */
    override fun findAllSensorEvents(): ArrayList<Any?> =
        appErrorDao.queryBuilder().orderBy("id", false).query().mapTo(ArrayList()) { SensorEventEntity(it.errorCode, it.dateTime) }

    // Upload records

    /** The upload record, or a new one (stored by [insertUploadData]) when there is none yet. */
    override fun findLatestUploadData(): UploadDataSentEntity =
        uploadDao.queryBuilder().orderBy("id", false).queryForFirst() ?: UploadDataSentEntity()

    override fun insertUploadData(uploadDataSent: UploadDataSentEntity) {
        // createOrUpdate rewrites the row when the entity's id is already stored and inserts it
        // otherwise, so a new record from findLatestUploadData is created on its first save.
        uploadDao.createOrUpdate(uploadDataSent)
    }

    // Whole database

    /** Empties every table. */
    override fun clearAll() {
        TABLES.forEach { TableUtils.clearTable(connectionSource, it) }
    }

    /** Drops every table and creates them again. */
    override fun reset() {
        // The true makes the drop ignore tables that do not exist, so a partly built file can
        // still be reset; the cast only satisfies dropTable's generic types.
        TABLES.forEach { TableUtils.dropTable<Any, Any>(connectionSource, it as Class<Any>, true) }
        // Rebuilds the tables by the same path that a new file takes.
        onCreate(writableDatabase, connectionSource)
    }

    /**
     * Keeps only ids strictly greater than afterId, so passing the last id seen continues without
     * repeating it. With ids 1 to 5, an afterId of 2 and a limit of 2, it returns rows 3 and 4.
     */
    private fun <T> Dao<T, Int>.after(idColumn: String, afterId: Int, limit: Long?): List<T> =
        queryBuilder().orderBy(idColumn, true).limit(limit).apply { where().gt(idColumn, SelectArg(afterId)) }.query()

    /**
     * Both bounds are bound as SelectArgs and included, and rows come back in ascending order of
     * the same column.
     */
    private fun <T> Dao<T, Int>.inRange(column: String, min: Any, max: Any, limit: Long?): List<T> =
        queryBuilder().orderBy(column, true).limit(limit).apply { where().between(column, SelectArg(min), SelectArg(max)) }.query()

    companion object {
        // Passed to the open helper; raising it makes existing files go through onUpgrade.
        private const val VERSION = 1
        // The type value that the viewed-event lookups select on.
        private const val VIEWED = "CURRENT_GLUCOSE_VIEWED"
        // The tables that create, upgrade, clearAll and reset all walk; an entity left out of this
        // list gets no table.
        private val TABLES = listOf(
            NoteEntity::class.java, DeletedNoteEntity::class.java, PenEntity::class.java, PenDoseEntity::class.java, ManualBgEntity::class.java,
            TimerEntity::class.java, AlarmEntity::class.java, AlarmSettingEntity::class.java, AlarmsStateEntity::class.java,
            TransientEntity::class.java, UploadDataSentEntity::class.java, AppErrorEntity::class.java
        )

        // Runs once, when the class is first initialised and before any instance creates its DAOs,
        // so entity columns can use these persisters.
        init {
            DataPersisterManager.registerDataPersisters(LocalTimePersister, DurationPersister)
        }
    }
}
