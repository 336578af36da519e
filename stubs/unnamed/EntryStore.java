/* Stand-in for Firebase installations' entry store (not served): the entry kept in the app's preferences. */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class EntryStore {
    private final SharedPreferences preferences;

    public EntryStore(Context context) {
        preferences = context.getSharedPreferences("PersistedInstallation", Context.MODE_PRIVATE);
    }

    public InstallationEntry read() {
        return new InstallationEntry(preferences.getString("Fid", null), preferences.getInt("Status", 2));
    }

    public void write(InstallationEntry entry) {
        preferences.edit().putString("Fid", entry.id).putInt("Status", entry.status).commit();
    }
}
