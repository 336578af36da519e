package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Small app helpers.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /** Clears the app's settings (its default preferences), as after a sign-out. */
    public static void clearPreferences(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
    }
}
