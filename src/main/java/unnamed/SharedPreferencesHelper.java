package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's two preference stores: its own (account false), and the signed-in account's (account true). Without a
 * context there is none.
 */
public final class SharedPreferencesHelper {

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
}
