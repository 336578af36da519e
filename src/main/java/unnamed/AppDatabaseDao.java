/*
 * Declares the storage operations for the app's local records: notes and deleted notes, transient
 * entries, ManualBg entries, alarms with their settings and states, timers, app errors and upload
 * markers. Reads come in a few shapes: fetch all, fetch latest, look up by one timestamp or
 * glucose reading, paged reads that take a row limit and an optional Long minimum timestamp, and
 * range reads that take DateTime bounds and a Long limit. Several reads return a raw ArrayList or
 * List, so callers must cast the elements. Four methods declare SQLException; the rest declare no
 * checked exceptions.
 */
package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.CurrentGlucose;
import com.renrorix.flashglucose.sensorabstractionservice.RealTimeGlucose;
import com.renrorix.flashglucose.sensorabstractionservice.TimestampType;
import com.torvodor.app.database.AlarmEntity;
import com.torvodor.app.database.AlarmSettingEntity;
import com.torvodor.app.database.AlarmsStateEntity;
import com.torvodor.app.database.AppErrorEntity;
import com.torvodor.app.database.DeletedNoteEntity;
import com.torvodor.app.database.ManualBgEntity;
import com.torvodor.app.database.NoteEntity;
import com.torvodor.app.database.TimerEntity;
import com.torvodor.app.database.TransientEntity;
import com.torvodor.app.database.UploadDataSentEntity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public interface AppDatabaseDao {

    void insertNote(NoteEntity note);

    TransientEntity findLatestTransient();

    /**
     * Returns a raw ArrayList and can throw SQLException, so callers must both cast the elements
     * and handle the checked error.
     */
    ArrayList findAllSensorEvents() throws SQLException;

    /**
     * Paged form: an int row limit with a nullable Long lower bound on the timestamp.
     */
    List<AlarmSettingEntity> findAlarmSettings(int limit, Long minTimestamp);

    NoteEntity findNoteByGlucose(RealTimeGlucose<DateTime> glucose);

    TransientEntity findTransientAt(DateTime query);

    void insertUploadData(UploadDataSentEntity uploadDataSent);

    /**
     * Filters transients by timestamp type from a start time and returns raw elements.
     */
    ArrayList findTransientsByType(DateTime start, TimestampType transientTimestampType);

    List<NoteEntity> findNotesInRange(DateTime minTimestamp, DateTime maxTimestamp, Long limit);

    ArrayList findAllDeletedNotes();

    void insertTransient(TransientEntity entity) throws SQLException;

    /**
     * Paged version of the type-filtered transient query, with an int row limit.
     */
    ArrayList findTransientsPaged(DateTime startAt, TimestampType transientTimestampType, int limit);

    List<NoteEntity> findNotesPaged(int limit, Long minTimestamp);

    void insertAppError(AppErrorEntity entity) throws SQLException;

    TimerEntity findTimerByTime(TimerKey id);

    /**
     * Updates an alarm setting and its state together in one call.
     */
    void updateAlarm(AlarmSettingEntity setting, AlarmsStateEntity state);

    /**
     * Takes both the old and the new note, so the implementation can tell which stored row to
     * replace.
     */
    void updateNote(NoteEntity old, NoteEntity noteEntity);

    List<ManualBgEntity> findManualBgPaged(int limit, Long minTimestamp);

    void reset();

    /**
     * Range form: DateTime bounds with a nullable Long row limit, which differs from the int limit
     * of the paged reads.
     */
    List<TransientEntity> findTransientsInRange(DateTime minTimestamp, DateTime maxTimestamp, Long limit);

    List<ManualBgEntity> findAllManualBg();

    UploadDataSentEntity findLatestUploadData();

    /**
     * Takes two DateTime bounds and returns a raw List with no element type.
     */
    List findEntriesBetween(DateTime startsAfter, DateTime earliestAt);

    void insertAlarm(AlarmEntity alarm);

    List<NoteEntity> findAllNotes();

    NoteEntity findNoteAt(DateTime timestamp);

    void clearAll();

    void updateAlarmEntity(AlarmEntity entity);

    ArrayList findAllAlarms();

    /**
     * Uses the same bound parameters as findEntriesBetween but is typed to NoteEntity.
     */
    List<NoteEntity> findNotesBetween(DateTime startsAfter, DateTime earliestAt);

    void insertTimer(TimerEntity entity);

    void deleteAlarm(AlarmEntity entity);

    /**
     * Combines a time window with a timestamp-type filter.
     */
    ArrayList findTransientsBetween(DateTime startsAfter, DateTime earliestAt, TimestampType transientTimestampType);

    List<TransientEntity> findTransientsAfter(int limit, Long minTimestamp);

    List<DeletedNoteEntity> findDeletedNotes(int limit, Long minTimestamp);

    List<AlarmsStateEntity> findAlarmStates(DateTime minTimestamp, DateTime maxTimestamp, Long limit);

    List<ManualBgEntity> findManualBgInRange(DateTime minTimestamp, DateTime maxTimestamp, Long limit);

    /**
     * One of the four methods that declare SQLException.
     */
    AlarmsStateEntity findLatestAlarmState() throws SQLException;

    void deleteTimer(TimerEntity entity);

    void insertManualBg(ManualBgEntity bg);

    NoteEntity findNoteByCurrentGlucose(CurrentGlucose<DateTime> glucose);

    void updateTimer(TimerEntity entity);

    void insertAlarmSetting(AlarmSettingEntity alarmSetting);

    List<AlarmSettingEntity> findAlarmSettingsInRange(DateTime minTimestamp, DateTime maxTimestamp, Long limit);

    void insertAlarmState(AlarmsStateEntity alarmState);

    /**
     * Despite the general name, the elements are typed as AppErrorEntity.
     */
    ArrayList<AppErrorEntity> findAllEventsPaged(int limit, Long minTimestamp);

    List<AppErrorEntity> findAppErrors(DateTime minTimestamp, DateTime maxTimestamp, Long limit);

    List<AlarmsStateEntity> findAlarmStatesPaged(int limit, Long minTimestamp);

    ArrayList findAllTimers();

    ArrayList findAllAppErrors();
}
