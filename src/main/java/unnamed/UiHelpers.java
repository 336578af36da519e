package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * Screen state kept across the app's screens and services, and date formatting for display.
 */
public final class UiHelpers {
    private UiHelpers() {
    }

    private static void put(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = SharedPreferencesHelper.getEditor(context, false);
        if (editor != null) {
            editor.putBoolean(key, value).apply();
        }
    }

    /** Whether the sensor-ended modal is due. */
    public static void setSensorEndedState(Context context, boolean ended) {
        put(context, "sensor_ended_state", ended);
    }

    /** Whether the sensor-terminated dialog is shown and waits for the user. */
    public static void setTerminatedDialogShown(Context context, boolean shown) {
        put(context, "terminated_dialog_shown", shown);
    }

    public static boolean isTerminatedDialogShown(Context context) {
        SharedPreferences preferences = SharedPreferencesHelper.getPreferences(context, false);
        return preferences != null && preferences.getBoolean("terminated_dialog_shown", false);
    }

    /** The date and time in the user's formats. */
    public static String formatDateTime(Date date, Context context) {
        return DateFormat.getDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
    }
}
