package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torvodor.app.core.App;

/**
 * Checks of the component's providers and the stored session values.
 */
public final class AlarmPreferences {

    /** The setting that holds the token of a session ended on the phone whose sign-out the server still waits for. */
    public static final String PREVIOUS_USER_TOKEN = "previous_user_token";

    /** How the charts show their readings, as the settings hold it (0 unless set). */
    public int displayMode;

    private AlarmPreferences() {
    }

    /** The chart settings that preferences hold. */
    public static AlarmPreferences from(SharedPreferences preferences) {
        AlarmPreferences settings = new AlarmPreferences();
        settings.displayMode = preferences.getInt("display_mode", 0);
        return settings;
    }

    /** What a provider made, which must not be null. */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }

    public static String getPreviousUserToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREVIOUS_USER_TOKEN, null);
    }

    /** The signed-in user's session token; with orEmpty, "" where no user is signed in, else null. */
    public static String getCurrentUserToken(Context context, boolean orEmpty) {
        String token = App.authToken;
        return token == null && orEmpty ? "" : token;
    }

    /** The key of the last presented alarm ("high", "low", "fix_low", "signal_loss"), or "" for none. */
    public static String readLastPresentedAlarm(Context context) {
        SharedPreferences preferences = SharedPreferencesHelper.getPreferences(context, false);
        return preferences == null ? "" : preferences.getString("last_presented_alarm", "");
    }

    /** True while the sensor-terminated dialog is shown and not yet acknowledged. */
    public static boolean isAwaitingAcknowledgement(Context context) {
        return UiHelpers.isTerminatedDialogShown(context);
    }

    /** Sets the dialog's positive button to the action's text and click. */
    public static void setPositiveButton(AlertDialog dialog, DialogButtonAction action) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, dialog.getContext().getText(action.textRes), action.listener);
    }

    /** Sets the dialog's negative button to the action's text and click. */
    public static void setNegativeButton(AlertDialog dialog, DialogButtonAction action) {
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, dialog.getContext().getText(action.textRes), action.listener);
    }
}
