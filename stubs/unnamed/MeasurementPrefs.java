/* Stand-in for the measurement's preferences: the last logged event's url and time. */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class MeasurementPrefs {
    public final StringPref lastEventUrl;
    public final LongPref lastEventTime;

    public MeasurementPrefs(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
        lastEventUrl = new StringPref(preferences, "last_event_url");
        lastEventTime = new LongPref(preferences, "last_event_time");
    }

    public static final class StringPref {
        private final SharedPreferences preferences;
        private final String key;

        StringPref(SharedPreferences preferences, String key) {
            this.preferences = preferences;
            this.key = key;
        }

        public void set(String value) {
            preferences.edit().putString(key, value).apply();
        }
    }

    public static final class LongPref {
        private final SharedPreferences preferences;
        private final String key;

        LongPref(SharedPreferences preferences, String key) {
            this.preferences = preferences;
            this.key = key;
        }

        public long getValue() {
            return preferences.getLong(key, 0L);
        }

        public void set(long value) {
            preferences.edit().putLong(key, value).apply();
        }
    }
}
