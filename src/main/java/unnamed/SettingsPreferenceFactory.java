package unnamed;

/**
 * Settings kept as preferences, by kind.
 */
public final class SettingsPreferenceFactory implements DependencyProvider {
    public final Object module;
    public final DependencyProvider source;
    public final int kind;

    public SettingsPreferenceFactory(Object module, DependencyProvider source, int kind) {
        this.module = module;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object get() {
        PreferenceStore store = (PreferenceStore) source.get();
        switch (kind) {
            case 0:
                return new PreferenceValue<>(store.getObject("KEY_CARB_UNITS", CarbUnit.GRAMS, new PreferenceAdapter<>(CarbUnit.class)));
            case 1:
                return new PreferenceValue<>(store.getString("pref_alert", ""));
            case 2:
                // the terms of use's version that waits to be accepted, as pref_pending_privacy_notice_version for the privacy notice
                return new PreferenceValue<>(store.getInteger("pref_pending_terms_of_use_version", PreferenceStore.DEFAULT_INT));
            case 3:
                return new PreferenceValue<>(store.getBoolean("pref_low_alert_enabled", PreferenceStore.DEFAULT_BOOLEAN));
            default:
                // set while the app's version has to be checked at the start: so from the first start
                return new PreferenceValue<>(store.getBoolean("pref_version_check", true));
        }
    }
}
