package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import com.torvodor.app.core.App;

/**
 * The signed-in user's session.
 */
public final class SessionUtils {
    private SessionUtils() {
    }

    /**
     * Ends the session: its token is dropped and, with withPrevious, the token of an earlier session whose sign-out
     * the server still waited for.
     */
    public static void clearSession(Context context, boolean withPrevious) {
        App.authToken = null;
        if (withPrevious) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove(AlarmPreferences.PREVIOUS_USER_TOKEN).apply();
        }
    }
}
