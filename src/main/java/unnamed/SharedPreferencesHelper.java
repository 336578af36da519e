package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torvodor.app.core.App;

/**
 * The app's two preference stores: its own (account false), and the signed-in account's (account true). Without a
 * context there is none.
 */
public final class SharedPreferencesHelper {
    /** Whether the glucose alarms are on. */
    public static final String ALARMS_ENABLED = "alarms_enabled";

    private SharedPreferencesHelper() {
    }

    public static SharedPreferences getPreferences(Context context, boolean account) {
        if (context == null) {
            return null;
        }
        return account ? context.getSharedPreferences("account", Context.MODE_PRIVATE)
                : PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences.Editor getEditor(Context context, boolean account) {
        SharedPreferences preferences = getPreferences(context, account);
        return preferences == null ? null : preferences.edit();
    }

    /** Keeps the user's session (whether it is restricted) in the given store. */
    public static void saveSession(Context context, SharedPreferences preferences) {
        preferences.edit().putBoolean("session_restricted", App.session.isRestricted()).apply();
    }

    public static void setAccountType(Context context, String accountType) {
        getEditor(context, false).putString("account_type", accountType).apply();
    }

    public static void setAlarmsEnabled(Context context, boolean enabled) {
        getEditor(context, false).putBoolean(ALARMS_ENABLED, enabled).apply();
    }

    public static void setSyncEnabled(Context context, boolean enabled) {
        getEditor(context, false).putBoolean("sync_enabled", enabled).apply();
    }

    /** Keeps the serial of the last sensor whose end was reported. */
    public static void markSensorReported(Context context, String serial) {
        getEditor(context, false).putString("last_reported_sensor", serial).apply();
    }
}
