package unnamed;

import com.jaldalin.app.gb.R;

/**
 * Kind 0 gives the network module's file provider; kind 1 the high glucose alarm's row of the alarm
 * settings.
 */
public final class IndexedFactory implements DependencyProvider {
    public final int kind;
    public final Object source;

    public IndexedFactory(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object get() {
        if (kind == 0) {
            return new FileProvider();
        }
        return SettingsRows.toggle((DependencyProvider) source, R.string.settingHighGlucoseAlarm);
    }
}
