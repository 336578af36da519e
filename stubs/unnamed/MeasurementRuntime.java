/* Stand-in for the measurement's runtime, which its copies reach from every part: clock, configuration, preferences,
   worker, log, utilities, the analytics engine, ad exposure and screen tracking. Measurement is not rebuilt here: the
   parts keep what they are told and log to the platform log. */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

public final class MeasurementRuntime {
    public final Clock clock = DefaultClock.getInstance();
    public final MeasurementConfig config = new MeasurementConfig();
    private final MeasurementPrefs prefs;
    private final MeasurementScheduler scheduler = new MeasurementScheduler();
    private final MeasurementLogger logger = new MeasurementLogger();
    private final MeasurementUtils utils = new MeasurementUtils();
    private final AdExposureTracker adTracker = new AdExposureTracker();
    private final ScreenTracker screenTracker = new ScreenTracker();
    private final AnalyticsEngine analytics = new AnalyticsEngine(this);
    public boolean measurementEnabled = true;

    public MeasurementRuntime(Context context) {
        this.prefs = new MeasurementPrefs(context);
    }

    public boolean isMeasurementEnabled() {
        return measurementEnabled;
    }

    public MeasurementPrefs getPrefs() {
        return prefs;
    }

    public MeasurementScheduler scheduler() {
        return scheduler;
    }

    public MeasurementLogger logger() {
        return logger;
    }

    public MeasurementUtils utils() {
        return utils;
    }

    public AdExposureTracker adTracker() {
        return adTracker;
    }

    public ScreenTracker screenTracker() {
        return screenTracker;
    }

    public AnalyticsEngine analytics() {
        return analytics;
    }
}
