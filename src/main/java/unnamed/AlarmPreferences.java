package unnamed;

import android.content.Context;

import com.torvodor.app.core.App;

/**
 * Checks of the component's providers and the stored session values.
 */
public final class AlarmPreferences {

    private AlarmPreferences() {
    }

    /** What a provider made, which must not be null. */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }

    /** The signed-in user's session token; with orEmpty, "" where no user is signed in, else null. */
    public static String getCurrentUserToken(Context context, boolean orEmpty) {
        String token = App.authToken;
        return token == null && orEmpty ? "" : token;
    }
}
