package unnamed;

/**
 * Settings kept as preferences, by kind; kind 4 gives the value that the scan sound setting holds.
 */
public final class SettingValueProvider implements DependencyProvider {
    public final Object module;
    public final DependencyProvider source;
    public final int kind;

    public SettingValueProvider(Object module, DependencyProvider source, int kind) {
        this.module = module;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 4) {
            return AlarmPreferences.checkNotNull(((ValueHolder2<?>) source.get()).get());
        }
        PreferenceStore store = (PreferenceStore) source.get();
        switch (kind) {
            case 0:
                return new PreferenceValue<>(store.getString("pref_sound", ""));
            case 1:
                return new PreferenceValue<>(store.getLong("pref_last_sync_time", PreferenceStore.DEFAULT_LONG));
            case 2:
                return new PreferenceValue<>(store.getFloat("KEY_GLUCOSE_RANGE_HIGH", 180.0f));
            case 3:
                // set while the app's licence has to be checked before anything else: so from the first start
                return new PreferenceValue<>(store.getBoolean("pref_license_check", true));
            default:
                return new PreferenceValue<>(store.getBoolean("pref_hypo_enabled", PreferenceStore.DEFAULT_BOOLEAN));
        }
    }
}
