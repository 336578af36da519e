package unnamed;

import android.content.SharedPreferences;

import org.joda.time.LocalDate;

/**
 * Settings kept as preferences, by kind; kinds 2 and 5 give the values that the glucose unit and text-to-speech
 * settings hold, kind 3 hands on the glucose unit's changes.
 */
public final class GlucoseSettingFactory implements DependencyProvider {
    /** A date kept in ISO form (yyyy-MM-dd). */
    static final SharedPreferenceFlow.Accessor<LocalDate> DATE = new SharedPreferenceFlow.Accessor<LocalDate>() {
        @Override
        public LocalDate read(String key, SharedPreferences preferences, LocalDate defaultValue) {
            String date = preferences.getString(key, null);
            return date == null ? defaultValue : LocalDate.parse(date);
        }

        @Override
        public void write(String key, LocalDate value, SharedPreferences.Editor editor) {
            editor.putString(key, value.toString());
        }
    };

    public final Object module;
    public final DependencyProvider source;
    public final int kind;

    public GlucoseSettingFactory(Object module, DependencyProvider source, int kind) {
        this.module = module;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                // the device's id, made once by DelegatingSupplier
                return new PreferenceValue<>(((PreferenceStore) source.get()).getString("pref_device_id", ""));
            case 1:
                return new PreferenceValue<>(((PreferenceStore) source.get()).getObject("pref_birth_date", null, DATE));
            case 2:
            case 5:
                return AlarmPreferences.checkNotNull(((ValueHolder2<?>) source.get()).get());
            case 3:
                return AlarmPreferences.checkNotNull(source.get());
            default:
                return new PreferenceValue<>(((PreferenceStore) source.get()).getBoolean("pref_predictive_enabled", PreferenceStore.DEFAULT_BOOLEAN));
        }
    }
}
