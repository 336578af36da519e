package unnamed;

/**
 * Settings kept as preferences, by kind; kind 1 hands on the glucose unit that reports are made in, kind 5 the web
 * service's domain that the configuration names.
 */
public final class StringProvider implements DependencyProvider {
    public final Object module;
    public final DependencyProvider source;
    public final int kind;

    public StringProvider(Object module, DependencyProvider source, int kind) {
        this.module = module;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 1) {
            return AlarmPreferences.checkNotNull((GlucoseUnit) source.get());
        }
        if (kind == 5) {
            return AlarmPreferences.checkNotNull(((ServerConfig) source.get()).domain);
        }
        PreferenceStore store = (PreferenceStore) source.get();
        switch (kind) {
            case 0:
                return new PreferenceValue<>(store.getLong("pref_last_alarm_time", PreferenceStore.DEFAULT_LONG));
            case 2:
                return new PreferenceValue<>(store.getString("pref_snooze", ""));
            case 3:
                return new PreferenceValue<>(store.getBoolean("pref_bluetooth_enabled", PreferenceStore.DEFAULT_BOOLEAN));
            default:
                return new PreferenceValue<>(store.getBoolean("pref_sound_enabled", PreferenceStore.DEFAULT_BOOLEAN));
        }
    }
}
