package unnamed;

import android.content.Context;

import com.torvodor.app.core.App;

/**
 * The signed-in user's session.
 */
public final class SessionUtils {
    private SessionUtils() {
    }

    /**
     * Ends the session: its token is dropped, so the web service's calls go out signed out. The session lives in
     * memory alone, so there is nothing stored to clear besides (either value of everywhere).
     */
    public static void clearSession(Context context, boolean everywhere) {
        App.authToken = null;
        Logger3.info("Session cleared");
    }
}
