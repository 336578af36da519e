package unnamed;

import android.os.SystemClock;

import org.joda.time.Duration;

/**
 * Variant 0 gives a new stopwatch on the platform's monotonic clock each time; variant 1 the presenter that hands the
 * glucose alarms to their service.
 */
public final class ConfigFactory implements DependencyProvider {
    public final int variant;
    public final Object module;

    public ConfigFactory(int variant, Object module) {
        this.variant = variant;
        this.module = module;
    }

    @Override
    public Object get() {
        switch (variant) {
            case 0:
                return new Stopwatch() {
                    private long startedAt = SystemClock.elapsedRealtime();

                    @Override
                    public void start() {
                        startedAt = SystemClock.elapsedRealtime();
                    }

                    @Override
                    public Duration getDuration() {
                        return new Duration(SystemClock.elapsedRealtime() - startedAt);
                    }
                };
            case 1:
                return new AlarmServiceDispatcher();
            default:
                throw new IllegalStateException("no binding " + variant);
        }
    }
}
