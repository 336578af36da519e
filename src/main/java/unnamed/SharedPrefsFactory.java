/*
 * Gives one of two platform objects from the module's app, chosen by kind: 0 gives the alarm
 * service, any other kind the default shared preferences. Each get call asks the platform again.
 */
package unnamed;

import android.app.AlarmManager;
import android.preference.PreferenceManager;

/**
 * Kind 0 gives the alarm service, kind 1 the app's default shared preferences.
 */
public final class SharedPrefsFactory implements DependencyProvider {
    public final AppModule module;
    public final int kind;

    public SharedPrefsFactory(AppModule module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 0) {
            // getSystemService can return null, so checkNotNull guards the lookup.
            return AlarmPreferences.checkNotNull(module.app.getSystemService(AlarmManager.class));
        }
        return PreferenceManager.getDefaultSharedPreferences(module.app);
    }
}
