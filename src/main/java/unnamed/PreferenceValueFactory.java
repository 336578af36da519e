package unnamed;

/**
 * Settings kept as preferences, by kind; kind 1 gives the changes of the carbohydrate unit setting.
 */
public final class PreferenceValueFactory implements DependencyProvider {
    public final Object module;
    public final DependencyProvider source;
    public final int kind;

    public PreferenceValueFactory(Object module, DependencyProvider source, int kind) {
        this.module = module;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                // set while the sensor data's final copy may still be due at the start
                return new PreferenceValue<>(((PreferenceStore) source.get()).getBoolean("pref_final_copy", PreferenceStore.DEFAULT_BOOLEAN));
            case 1:
                return AlarmPreferences.checkNotNull(((ValueHolder2<?>) source.get()).changes());
            default:
                return new PreferenceValue<>(((PreferenceStore) source.get()).getBoolean("pref_hyper_enabled", PreferenceStore.DEFAULT_BOOLEAN));
        }
    }
}
