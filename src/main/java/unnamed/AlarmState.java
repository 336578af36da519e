package unnamed;

import com.torvodor.app.database.AlarmsStateEntity;

import java.util.BitSet;

/**
 * What the alarm engine knows: the sensor's patch, the presented and previous alarm, each alarm's threshold and
 * episode (and the ended episode not yet stored), the bits of the presented alarms and the alarms state last
 * applied or stored.
 */
public final class AlarmState {
    public PatchInfo patchInfo;
    public boolean sensorEnded;
    public PresentedAlarm presentedAlarm;
    public PresentedAlarm previousAlarm;
    public long signalLossPresentationTime;
    public GlucoseThreshold highThreshold;
    public GlucoseThreshold lowThreshold;
    public GlucoseThreshold fixLowThreshold;
    public AlarmEpisode highEpisode;
    public AlarmEpisode lowEpisode;
    public AlarmEpisode fixLowEpisode;
    public AlarmEpisode highEpisodeRecord;
    public AlarmEpisode lowEpisodeRecord;
    public AlarmEpisode fixLowEpisodeRecord;
    public BitSet alarmBits = new BitSet();
    public byte[] encodedAlarmBits = new byte[0];
    public GlucoseReading lastReading;
    public AlarmsStateEntity alarmsStateEntity;

    /** Whether any glucose alarm is on. */
    public boolean getEnabled() {
        return highThreshold != null && highThreshold.enabled || lowThreshold != null && lowThreshold.enabled
                || fixLowThreshold != null && fixLowThreshold.enabled;
    }

    public void applyState(AlarmsStateEntity entity) {
        this.alarmsStateEntity = entity;
    }
}
