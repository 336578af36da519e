/*
 * Always returns the same fixed default Settings: create ignores its JSON argument and calls
 * createDefault. timeSource is only checked for null, and the expiry comes from the system clock
 * instead.
 */
package unnamed;

import java.util.Objects;

import org.json.JSONObject;

public final class DefaultConfigFactory implements SettingsTransform
{
    public static Settings createDefault(final CurrentTimeProvider timeSource) {
        final Settings.SessionLimits sessionLimits = new Settings.SessionLimits(8);
        final Settings.FeatureFlags featureFlags = new Settings.FeatureFlags(true, false);
        Objects.requireNonNull(timeSource);
        // Default settings expire one hour from now.
        return new Settings(System.currentTimeMillis() + 3600000L, sessionLimits, featureFlags, 10.0, 1.2, 60);
    }
    
    @Override
    public final Settings create(final CurrentTimeProvider timeSource, final JSONObject jsonObject) {
        return createDefault(timeSource);
    }
}
