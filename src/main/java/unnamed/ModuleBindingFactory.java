package unnamed;

/**
 * Kind 0 is whether a sensor session is active, kept as a preference; kind 1 hands on what its provider gives under
 * the type the component asks for.
 */
public final class ModuleBindingFactory implements DependencyProvider {
    public final Object module;
    public final DependencyProvider source;
    public final int kind;

    public ModuleBindingFactory(Object module, DependencyProvider source, int kind) {
        this.module = module;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 0) {
            return new PreferenceValue<>(((PreferenceStore) source.get()).getBoolean("pref_session_active", PreferenceStore.DEFAULT_BOOLEAN));
        }
        return AlarmPreferences.checkNotNull(source.get());
    }
}
