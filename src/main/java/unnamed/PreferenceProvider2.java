/*
 * Provides preference-backed values selected by kind, fetching its input from settingsSupplier on
 * every call. Kinds 0, 2 and 4 read a preference store and wrap one stored preference in a new
 * PreferenceValue. Kind 1 returns a value holder's current string and kind 3 returns its change
 * stream. owner is dereferenced on each path, though none of its methods are called.
 */
package unnamed;

public final class PreferenceProvider2 implements DependencyProvider {

    public final int kind;

    public final PreferenceModule owner;

    /**
     * What this supplies depends on kind: a PreferenceStore for kind 0, 2, 4 or any kind outside 0
     * to 4, and a ValueHolder2 for kinds 1 and 3.
     */
    public final DependencyProvider settingsSupplier;

    /**
     * Instantiates a new preference provider; {@code kind} selects the value that is provided.
     *
     * @param vSettingsSupplier the settings supplier
     */
    public PreferenceProvider2(final PreferenceModule owner, final DependencyProvider vSettingsSupplier,
                               final int kind) {
        this.kind = kind;

        this.owner = owner;
        this.settingsSupplier = vSettingsSupplier;
    }

    public final ValueHolder2 createPreference() {

        final ValueHolder2 result;
        // Any kind other than 0, 2 and 4 lands in the default branch and yields the text-to-speech
        // preference defaulting to OFF; that includes 1 and 3 when createPreference is called
        // directly.
        switch (this.kind) {
            case 0: {
                final PreferenceModule o = owner;
                final PreferenceStore prefs = (PreferenceStore) this.settingsSupplier.get();
                o.getClass();
                // Boolean preferences fall back to PreferenceStore.DEFAULT_FLAG while unset.
                final SharedPreferenceFlow flow = prefs.booleanPreference("pref_automatic_glucose_reading",
                    PreferenceStore.DEFAULT_FLAG);
                result = new PreferenceValue<>(flow);
                break;
            }
            case 2: {
                final PreferenceStore prefs = (PreferenceStore) this.settingsSupplier.get();
                owner.getClass();
                final SharedPreferenceFlow flow =
                    prefs.objectPreference("KEY_GLUCOSE_UNITS_V2",
                        GlucoseUnit.MG_PER_DECILITER, new PreferenceAdapter<>(GlucoseUnit.class));

                result = new PreferenceValue<>(flow);
                break;
            }
            case 3:
            case 1:
            default: {
                final PreferenceStore prefs = (PreferenceStore) this.settingsSupplier.get();
                owner.getClass();
                final SharedPreferenceFlow flow =
                    prefs.objectPreference("KEY_TEXT_TO_SPEECH_V2",
                        TextToSpeechMode.OFF, new PreferenceAdapter<>(TextToSpeechMode.class));

                result = new PreferenceValue<>(flow);
                break;
            }
            case 4: {
                final PreferenceModule o = owner;
                final PreferenceStore prefs = (PreferenceStore) this.settingsSupplier.get();
                o.getClass();
                final SharedPreferenceFlow flow = prefs.booleanPreference("pref_seen_symptoms_dont_match_tutorial",
                    PreferenceStore.DEFAULT_FLAG);
                result = new PreferenceValue<>(flow);
                break;
            }
        }

        return result;
    }

    @Override
    public final Object get() {
        final Object result;
        // Example: kind 2 builds a new glucose-unit PreferenceValue on each call, while kind 1
        // returns the holder's current string.
        switch (this.kind) {
            case 0:
                final ValueHolder2 preference = createPreference();
                return preference;
            case 1: {
                final PreferenceModule o = owner;
                final ValueHolder2 obj = (ValueHolder2) this.settingsSupplier.get();
                o.getClass();
                // Unlike kinds 0, 2 and 4, the result is the holder's current content rather than
                // a holder, so each get reflects the value at call time.
                final String a = (String) obj.get();
                AlarmPreferences.checkNotNull(a);
                result = a;
                break;
            }
            case 2:
                final ValueHolder2 preference2 = createPreference();
                return preference2;
            case 3: {
                final PreferenceModule o = owner;
                final ValueHolder2 obj = (ValueHolder2) this.settingsSupplier.get();
                o.getClass();
                final EventStream b = obj.changes();
                AlarmPreferences.checkNotNull(b);
                result = b;
                break;
            }
            default: {
                final ValueHolder2 preference3 = createPreference();
                return preference3;
            }
        }

        return result;
    }
}
