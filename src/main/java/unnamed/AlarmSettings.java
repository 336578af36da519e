package unnamed;

import com.torvodor.app.core.App;

/**
 * The alarm settings and figures that the glucose alarm controller builds and its engine reads. Thresholds are in
 * mg/dL, times in milliseconds.
 */
public final class AlarmSettings {
    public boolean highAlarmEnabled;
    public boolean lowAlarmEnabled;
    public boolean fixLowAlarmEnabled;
    public boolean signalLossAlarmEnabled;
    public float highAlarmValue;
    public float lowAlarmValue;
    public int highAlarmTone;
    public int lowAlarmTone;
    public int signalLossAlarmTone;
    public Configuration configuration;
    public boolean bleFeatureEnabled;
    public double tolerance;
    public double minimumDelta;
    public double highMargin;
    public double lowMargin;
    public long warmupGracePeriod;
    public long representInterval;
    public int maxSignalLossPresentations;
    public long highDismissDuration;
    public long lowDismissDuration;
    public long fixLowDismissDuration;
    public long pollInterval;
    public long signalLossTimeout;
    public long signalLossRecheckInterval;
    public boolean bluetoothEnabled;
    public boolean notificationsEnabled;
    public long autoClearanceDelay;
    public boolean usesMgPerDeciliter;
    public boolean silenced;

    /** The fixed part of the alarm configuration. */
    public static final class Configuration {
        /** The fixed-low threshold (mg/dL): the app configuration's FixedLowAlarmDefaultThreshold (key 42). */
        public float fixLowAlarmValue() {
            return (float) App.config.getNumber(42);
        }
    }
}
