/* Stand-in for the crash reporter's settings: when they expire, the session limits, the feature flags and the
   on-demand upload rate and backoff. */
package unnamed;

public final class Settings {
    public final long expiresAtMillis;
    public final SessionLimits sessionLimits;
    public final FeatureFlags featureFlags;
    public final double onDemandUploadRatePerMinute;
    public final double onDemandBackoffBase;
    public final int onDemandBackoffStepDurationSeconds;

    public Settings(long expiresAtMillis, SessionLimits sessionLimits, FeatureFlags featureFlags,
                    double onDemandUploadRatePerMinute, double onDemandBackoffBase,
                    int onDemandBackoffStepDurationSeconds) {
        this.expiresAtMillis = expiresAtMillis;
        this.sessionLimits = sessionLimits;
        this.featureFlags = featureFlags;
        this.onDemandUploadRatePerMinute = onDemandUploadRatePerMinute;
        this.onDemandBackoffBase = onDemandBackoffBase;
        this.onDemandBackoffStepDurationSeconds = onDemandBackoffStepDurationSeconds;
    }

    public static final class SessionLimits {
        public final int maxCustomExceptionEvents;

        public SessionLimits(int maxCustomExceptionEvents) {
            this.maxCustomExceptionEvents = maxCustomExceptionEvents;
        }
    }

    public static final class FeatureFlags {
        public final boolean collectReports;
        public final boolean collectAnrs;

        public FeatureFlags(boolean collectReports, boolean collectAnrs) {
            this.collectReports = collectReports;
            this.collectAnrs = collectAnrs;
        }
    }
}
