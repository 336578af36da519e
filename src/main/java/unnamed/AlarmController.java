package unnamed;

import android.os.Parcel;

import com.torvodor.app.core.alarms.GlucoseAlarmController;
import com.torvodor.app.database.AlarmsStateEntity;

import java.sql.SQLException;
import java.util.BitSet;
import java.util.TimeZone;

/**
 * The alarm engine that GlucoseAlarmController drives: it keeps the alarm state, ends and records episodes,
 * clears and dismisses presented alarms, arms the controller's timers and stores the alarms state when its flags
 * change. The controller itself decides when a reading presents an alarm.
 */
public final class AlarmController {
    public final GlucoseAlarmController host;
    public final AlarmState state = new AlarmState();
    public boolean alarmPresented;
    private AlarmsStateEntity lastStored;

    public AlarmController(GlucoseAlarmController host, long now) {
        this.host = host;
        try {
            lastStored = host.getAppDatabase().findLatestAlarmState();
        } catch (SQLException e) {
            Logger3.error(e, "Unable to read the alarms state");
        }
        GlucoseAlarmController.alarmsState = lastStored != null ? copy(lastStored) : new AlarmsStateEntity();
        state.applyState(lastStored);
        state.patchInfo = PatchInfo.of(host.getSensor());
        state.highEpisode = restoreEpisode("high", host.getHighEpisodeStartTime());
        state.lowEpisode = restoreEpisode("low", host.getLowEpisodeStartTime());
        state.fixLowEpisode = restoreEpisode("fix_low", host.getFixLowEpisodeStartTime());
        AlarmType presented = AlarmType.fromKey(host.getLastPresentedAlarm());
        if (presented != null) {
            state.presentedAlarm = new PresentedAlarm(presented.key, 0.0, now);
            alarmPresented = true;
        }
        updateThresholds();
    }

    private static AlarmEpisode restoreEpisode(String type, long startTime) {
        return startTime == 0 ? null : new AlarmEpisode(type, 0.0, startTime);
    }

    /** True when {@code duration} has passed from {@code since} to {@code now}. */
    public static boolean hasElapsed(long now, long since, long duration) {
        return now - since >= duration;
    }

    public static byte[] toBytes(BitSet bits) {
        return bits.toByteArray();
    }

    private static AlarmsStateEntity copy(AlarmsStateEntity entity) {
        Parcel parcel = Parcel.obtain();
        try {
            entity.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return AlarmsStateEntity.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Builds the thresholds from the current settings; a reading is checked against them. */
    public void updateThresholds() {
        AlarmSettings settings = GlucoseAlarmController.alarmSettings;
        boolean mgPerDeciliter = settings.usesMgPerDeciliter;
        state.highThreshold = new GlucoseThreshold(settings.highAlarmEnabled, settings.highAlarmValue,
                ThresholdDirections.ABOVE, settings.highMargin, mgPerDeciliter);
        state.lowThreshold = new GlucoseThreshold(settings.lowAlarmEnabled, settings.lowAlarmValue,
                ThresholdDirections.BELOW, settings.lowMargin, mgPerDeciliter);
        state.fixLowThreshold = new GlucoseThreshold(settings.fixLowAlarmEnabled, settings.configuration.fixLowAlarmValue(),
                ThresholdDirections.BELOW, settings.lowMargin, mgPerDeciliter);
    }

    private static boolean isEnabled(AlarmType type) {
        AlarmSettings settings = GlucoseAlarmController.alarmSettings;
        switch (type) {
            case HIGH_GLUCOSE:
                return settings.highAlarmEnabled;
            case LOW_GLUCOSE:
                return settings.lowAlarmEnabled;
            case FIX_LOW_GLUCOSE:
                return settings.fixLowAlarmEnabled;
            default:
                return settings.signalLossAlarmEnabled;
        }
    }

    public void onAlarmSettingChanged(int code, long now) {
        updateThresholds();
        refreshAlarmPresentation(now, null);
        storeAlarmsState(now);
    }

    /** Drops the pending check that would clear the presented alarm. */
    public void clearPendingClearance() {
        host.cancelAutoClearanceCheck();
    }

    /** Takes the presented alarm down, if any, and marks it cleared. */
    public void clearPresentedAlarm(long time) {
        AlarmType type = AlarmType.fromKey(host.getLastPresentedAlarm());
        if (type == null && state.presentedAlarm != null) {
            type = AlarmType.fromKey(state.presentedAlarm.type);
        }
        if (type != null) {
            clear(type);
        }
    }

    public void clearSignalLossAlarm(long time) {
        clear(AlarmType.SIGNAL_LOSS);
    }

    /** The signal-loss alarm went off too often in a row: it is taken down and counts as dismissed. */
    public void autoDismissSignalLoss(long time) {
        clear(AlarmType.SIGNAL_LOSS);
        host.lastSignalLossAlarmDismissTime.set(time);
    }

    /** The alarm of {@code type} is dismissed at {@code time}: it stays quiet for its dismiss duration. */
    public void dismissAlarm(AlarmType type, long time) {
        AlarmsStateEntity entity = GlucoseAlarmController.alarmsState;
        switch (type) {
            case HIGH_GLUCOSE:
                host.lastHighAlarmDismissTime.set(time);
                entity.isHighAlarmDismissed = true;
                break;
            case LOW_GLUCOSE:
                host.lastLowAlarmDismissTime.set(time);
                entity.isLowAlarmDismissed = true;
                break;
            case FIX_LOW_GLUCOSE:
                host.lastFixLowAlarmDismissTime.set(time);
                entity.isFixLowAlarmDismissed = true;
                break;
            default:
                host.lastSignalLossAlarmDismissTime.set(time);
                break;
        }
        if (state.presentedAlarm != null && type.key.equals(state.presentedAlarm.type)) {
            clear(type);
        }
    }

    private void clear(AlarmType type) {
        host.clearNotification(type);
        mark(type, false);
        if (state.presentedAlarm != null && type.key.equals(state.presentedAlarm.type)) {
            state.previousAlarm = state.presentedAlarm;
            state.presentedAlarm = null;
            alarmPresented = false;
        }
        if (type.key.equals(host.getLastPresentedAlarm())) {
            host.saveLastPresentedAlarm("");
        }
    }

    /** Marks the alarm of {@code type} presented or cleared in the alarms state. */
    private static void mark(AlarmType type, boolean presented) {
        AlarmsStateEntity entity = GlucoseAlarmController.alarmsState;
        switch (type) {
            case HIGH_GLUCOSE:
                entity.isHighAlarmPresented = presented;
                entity.isHighAlarmCleared = !presented;
                break;
            case LOW_GLUCOSE:
                entity.isLowAlarmPresented = presented;
                entity.isLowAlarmCleared = !presented;
                break;
            case FIX_LOW_GLUCOSE:
                entity.isFixLowAlarmPresented = presented;
                entity.isFixLowAlarmCleared = !presented;
                break;
            default:
                entity.isSignalLossAlarmPresented = presented;
                entity.isSignalLossAlarmCleared = !presented;
                break;
        }
    }

    /** Takes down a presented alarm that can no longer stand: its sensor ended or its alarm was turned off. */
    public void refreshAlarmPresentation(long time, AlarmEventSource.Event event) {
        PresentedAlarm presented = state.presentedAlarm;
        if (presented == null) {
            return;
        }
        AlarmType type = AlarmType.fromKey(presented.type);
        if (type == null || state.sensorEnded || !isEnabled(type)) {
            clearPresentedAlarm(time);
        }
    }

    public void updateHighEpisode(double value, long time) {
        updateEpisode(AlarmType.HIGH_GLUCOSE, value, time);
    }

    public void updateLowEpisode(double value, long time) {
        updateEpisode(AlarmType.LOW_GLUCOSE, value, time);
    }

    public void updateFixLowEpisode(double value, long time) {
        updateEpisode(AlarmType.FIX_LOW_GLUCOSE, value, time);
    }

    /** A reading extends an ongoing episode; one without a value ends it. */
    private void updateEpisode(AlarmType type, double value, long time) {
        AlarmEpisode episode = episode(type);
        if (episode != null && "On Going".equals(episode.status)) {
            episode.update(value, time);
            if ("Ended".equals(episode.status)) {
                endEpisode(type, false, true, time);
            }
        }
    }

    public void endHighEpisode(boolean dismissWindowOver, boolean keepRecord, long time) {
        endEpisode(AlarmType.HIGH_GLUCOSE, dismissWindowOver, keepRecord, time);
    }

    public void endLowEpisode(boolean dismissWindowOver, boolean keepRecord, long time) {
        endEpisode(AlarmType.LOW_GLUCOSE, dismissWindowOver, keepRecord, time);
    }

    public void endFixLowEpisode(boolean dismissWindowOver, boolean keepRecord, long time) {
        endEpisode(AlarmType.FIX_LOW_GLUCOSE, dismissWindowOver, keepRecord, time);
    }

    /**
     * Ends the alarm's episode at {@code time}. When its dismiss window is over the dismissal is lifted, so the
     * alarm can be presented again. The ended episode is kept as the record until storeEpisodes, or, without
     * {@code keepRecord}, the record is dropped.
     */
    private void endEpisode(AlarmType type, boolean dismissWindowOver, boolean keepRecord, long time) {
        AlarmEpisode episode = episode(type);
        AlarmsStateEntity entity = GlucoseAlarmController.alarmsState;
        if (episode != null && "On Going".equals(episode.status)) {
            episode.end(time);
        }
        switch (type) {
            case HIGH_GLUCOSE:
                if (dismissWindowOver) {
                    host.lastHighAlarmDismissTime.set(0L);
                    entity.isHighAlarmDismissed = false;
                }
                host.highEpisodeStartTime.set(0L);
                state.highEpisodeRecord = keepRecord ? (episode != null ? episode : state.highEpisodeRecord) : null;
                break;
            case LOW_GLUCOSE:
                if (dismissWindowOver) {
                    host.lastLowAlarmDismissTime.set(0L);
                    entity.isLowAlarmDismissed = false;
                }
                host.lowEpisodeStartTime.set(0L);
                state.lowEpisodeRecord = keepRecord ? (episode != null ? episode : state.lowEpisodeRecord) : null;
                break;
            default:
                if (dismissWindowOver) {
                    host.lastFixLowAlarmDismissTime.set(0L);
                    entity.isFixLowAlarmDismissed = false;
                }
                host.fixLowEpisodeStartTime.set(0L);
                state.fixLowEpisodeRecord = keepRecord ? (episode != null ? episode : state.fixLowEpisodeRecord) : null;
                break;
        }
    }

    private AlarmEpisode episode(AlarmType type) {
        switch (type) {
            case HIGH_GLUCOSE:
                return state.highEpisode;
            case LOW_GLUCOSE:
                return state.lowEpisode;
            default:
                return state.fixLowEpisode;
        }
    }

    private static boolean isOngoing(AlarmEpisode episode) {
        return episode != null && "On Going".equals(episode.status);
    }

    /** Writes whether each episode is on going into the alarms state, which storeAlarmsState stores; the ended
     * episodes' records are then let go. */
    public void storeEpisodes() {
        AlarmsStateEntity entity = GlucoseAlarmController.alarmsState;
        entity.isHighEpisodeOngoing = isOngoing(state.highEpisode);
        entity.isLowEpisodeOngoing = isOngoing(state.lowEpisode);
        entity.isFixLowEpisodeOngoing = isOngoing(state.fixLowEpisode);
        state.highEpisodeRecord = null;
        state.lowEpisodeRecord = null;
        state.fixLowEpisodeRecord = null;
    }

    /** Brings the alarms state's presented flags and the alarm bits in line with the presented alarm. */
    public void syncAlarmState(long time) {
        AlarmsStateEntity entity = GlucoseAlarmController.alarmsState;
        AlarmType presented = state.presentedAlarm == null ? null : AlarmType.fromKey(state.presentedAlarm.type);
        BitSet bits = new BitSet();
        if (presented != null) {
            bits.set(presented.notificationType - 1);
            mark(presented, true);
        }
        state.alarmBits = bits;
        state.encodedAlarmBits = toBytes(bits);
    }

    /** Stores the alarms state as a new row when its flags differ from the row stored last. */
    public void storeAlarmsState(long time) {
        syncAlarmState(time);
        AlarmsStateEntity entity = GlucoseAlarmController.alarmsState;
        if (entity.hasSameAlarmFlags(lastStored)) {
            return;
        }
        AlarmsStateEntity row = copy(entity);
        row.id = 0;
        row.timestampUTC = time;
        row.timeZoneLocal = TimeZone.getDefault().getID();
        host.getAppDatabase().insertAlarmState(row);
        lastStored = row;
        state.applyState(row);
    }

    /** A reading came in: the signal-loss check starts over, signalLossTimeout from now. */
    public void armSignalLossCheck() {
        if (GlucoseAlarmController.alarmSettings.signalLossAlarmEnabled) {
            host.setSignalLossConsecutivePresentationCount(0);
            host.instanceArmTimerToCheckSignalLoss(GlucoseAlarmController.alarmSettings.signalLossTimeout);
        }
    }

    /** Arms the signal-loss check signalLossTimeout after the latest reading, or now if that time is past. */
    public void startSignalLossTimer(long now) {
        long latest = Math.max(host.recentCurrentGlucoseReadingTime.get(), host.getLastRealTimeReading());
        long checkAt = (latest == 0 ? now : latest) + GlucoseAlarmController.alarmSettings.signalLossTimeout;
        host.instanceArmTimerToCheckSignalLossAt(Math.max(now, checkAt));
    }

    /** Arms again what a restart loses: the clearance of a presented glucose alarm and the reminders. */
    public void restoreTimers(long now) {
        AlarmType presented = AlarmType.fromKey(host.getLastPresentedAlarm());
        if (presented != null && presented != AlarmType.SIGNAL_LOSS) {
            host.instanceArmAutoClearanceTimer();
        }
        new ReminderUpdater().update(host.app);
    }

    /** Reads the sensor's patch again. */
    public void updateAlarmAvailability(long time) {
        state.patchInfo = PatchInfo.of(host.getSensor());
    }

    /** A new sensor: the patch is read again and the presented alarm taken down. */
    public void resetState() {
        state.patchInfo = PatchInfo.of(host.getSensor());
        clearPresentedAlarm(GlucoseAlarmController.now());
    }
}
