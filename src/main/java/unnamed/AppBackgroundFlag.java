/*
 * Builds a group of lifecycle flags from the config URI when the class loads, and keeps only the
 * boolean in-background flag, which defaults to false. isInBackground returns that flag's current
 * value.
 */
package unnamed;

import android.net.Uri;

public final class AppBackgroundFlag implements AppBackgroundProvider {
    public static final FlagValue backgroundFlag;

    static {
        Uri uri = ConfigUriProvider.getUri();
        FlagBuilder builder = new FlagBuilder(uri, false, true);
        builder.longFlag(0L, "measurement.id.lifecycle.app_in_background_parameter");
        builder.booleanFlag("measurement.lifecycle.app_backgrounded_tracking", true);
        backgroundFlag = builder.booleanFlag("measurement.lifecycle.app_in_background_parameter", false);
        builder.longFlag(0L, "measurement.id.lifecycle.app_backgrounded_tracking");
    }

    @Override
    public final boolean isInBackground() {
        // The stored value is cast to Boolean and unboxed, so a null value would throw here.
        return (Boolean) backgroundFlag.getValue();
    }
}
