package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user has paged through the app tour, kept in the app's preferences.
 */
public final class AppTourState {
    private static final String KEY = "app_tour_done";

    public final SharedPreferences preferences;

    public AppTourState(Context context) {
        this.preferences = context.getSharedPreferences("AppTour", Context.MODE_PRIVATE);
    }

    public boolean isDone() {
        return preferences.getBoolean(KEY, false);
    }

    public void setDone() {
        preferences.edit().putBoolean(KEY, true).apply();
    }
}
