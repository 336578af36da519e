package unnamed;

/**
 * Kind 0 is the serial of the sensor that became active, kept until the web service has registered it; kind 1 hands
 * on whether a user is signed in.
 */
public final class TimeFormatProvider implements DependencyProvider {
    public final Object module;
    public final DependencyProvider source;
    public final int kind;

    public TimeFormatProvider(Object module, DependencyProvider source, int kind) {
        this.module = module;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 0) {
            return new PreferenceValue<>(((PreferenceStore) source.get()).getString("pref_active_sensor", ""));
        }
        return AlarmPreferences.checkNotNull(source.get());
    }
}
