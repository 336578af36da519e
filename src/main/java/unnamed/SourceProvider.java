package unnamed;

import com.jaldalin.app.gb.R;

/**
 * Kind 0 gives the network module's storage; kind 1 the low glucose alarm's row of the alarm
 * settings.
 */
public final class SourceProvider implements DependencyProvider {
    public final int kind;
    public final Object source;

    public SourceProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object get() {
        if (kind == 0) {
            return new Storage();
        }
        return SettingsRows.toggle((DependencyProvider) source, R.string.settingLowGlucoseAlarm);
    }
}
