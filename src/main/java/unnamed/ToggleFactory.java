package unnamed;

import com.jaldalin.app.gb.R;

/** An on/off row of the alarm settings list: the high alert's (0), or the alarm sound's (1). */
public final class ToggleFactory implements DependencyProvider {
    public final DependencyProvider source;
    public final int kind;

    public ToggleFactory(DependencyProvider source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return SettingsRows.toggle(source, kind == 0 ? R.string.settingHighAlert : R.string.settingAlarmSound);
    }
}
