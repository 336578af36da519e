/*
 * Provider whose kind decides what get returns. Kind 0 unwraps a CarbUnit and kinds outside 0 to 4
 * unwrap a Boolean, both from an injected ValueHolder2. Kinds 1 to 4 instead read a
 * PreferenceStore from the source and wrap one stored preference flow. The source must yield the
 * type its kind expects, or the cast fails.
 */
package unnamed;

public final class PreferenceProvider3 implements Provider2 {

    public final DependencyProvider source;
    public final PreferenceModule holder;
    public final int kind;

    public PreferenceProvider3(final PreferenceModule module,
                                 final DependencyProvider preferencesProvider,
                                 final int kind) {
        this.kind = kind;
        this.holder = module;
        this.source = preferencesProvider;
    }

    /**
     * Maps each kind to one preference key: 1 is the user email string, 2 the last agreement check
     * time as a long, 3 the pending privacy notice version as an int. Anything else, which from
     * get means 4, is the treatment decisions tutorial flag as a boolean. Each key is read with
     * the store's default for its type.
     */
    public final ValueHolder2 buildFlow() {
        switch (kind){
            case 1:
                PreferenceModule module = this.holder;
                PreferenceStore prefs = (PreferenceStore) this.source.get();
                module.getClass(); // null check
                SharedPreferenceFlow flow = prefs.getString("pref_user_email", "");
                // Each call wraps a fresh PreferenceValue around the flow, so repeated get calls
                // return distinct holders.
                return new PreferenceValue<>(flow);
            case 2:
                module = this.holder;
                prefs = (PreferenceStore) this.source.get();
                module.getClass(); // null check
                flow = prefs.getLong("pref_last_agreement_check_time", PreferenceStore.DEFAULT_LONG);
                return new PreferenceValue<>(flow);
            case 3:
               module = this.holder;
               prefs = (PreferenceStore) this.source.get();
               module.getClass(); // null check
               flow = prefs.getInteger("pref_pending_privacy_notice_version", PreferenceStore.DEFAULT_INT);
               return new PreferenceValue<>(flow);
            default:
                module = this.holder;
                prefs = (PreferenceStore) this.source.get();
                module.getClass(); // null check
                flow = prefs.getBoolean("pref_seen_treatment_decisions_symbol_tutorial", PreferenceStore.DEFAULT_BOOLEAN);
                return new PreferenceValue<>(flow);
        }

    }

    @Override
    public final Object get() {
        switch (kind){
            case 0:
                PreferenceModule module = this.holder;
                ValueHolder2 valueHolder2 = (ValueHolder2) this.source.get();
                module.getClass();
                // The held value is read again on every get and passed to
                // AlarmPreferences.checkNotNull before it is returned.
                CarbUnit preference = (CarbUnit)valueHolder2.get();
                AlarmPreferences.checkNotNull(preference);
                return preference;
            case 1:
                return buildFlow();
            case 2:
                return buildFlow();
            case 3:
                return buildFlow();
            case 4:
                return buildFlow();
            default:
                module = this.holder;
                valueHolder2 = (ValueHolder2) this.source.get();
                module.getClass();
                Boolean value = (Boolean) valueHolder2.get();
                AlarmPreferences.checkNotNull(value);
                return value;
        }
    }
}
