package unnamed;

import com.jaldalin.app.gb.R;

import org.joda.time.DateTime;

/**
 * Kind 2 gives the time now, at each call; kind 0 the text-to-speech row of the settings list, kind 1
 * the low alert's row of the alarm settings.
 */
public final class DateProvider implements DependencyProvider {
    public final int kind;
    public final Object source;

    public DateProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object get() {
        if (kind == 2) {
            return DateTime.now();
        }
        return kind == 0 ? SettingsRows.textToSpeech((DependencyProvider) source)
                : SettingsRows.toggle((DependencyProvider) source, R.string.settingLowAlert);
    }
}
