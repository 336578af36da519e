/*
 * Supplies preference-backed values, chosen by an index fixed at construction. Indexes 0 to 4 each
 * build a new PreferenceValue over one preference key and its default, using the PreferenceStore
 * taken from the dependency. Any other index reads a Float from the dependency's holder and
 * returns it after a null check. So one class serves six bindings, and each get call builds a new
 * value rather than caching one.
 */
package unnamed;

public final class PreferenceProvider implements DependencyProvider {
    public final int index;
    public final PreferenceModule module;
    public final DependencyProvider dependency;

    public PreferenceProvider(PreferenceModule module, DependencyProvider dependency, int index) {
        this.index = index;
        this.module = module;
        this.dependency = dependency;
    }

    public final ValueHolder2 createValue() {
        // The default branch serves index 4 here; get calls this method only for indexes 0 to 4.
        return switch (this.index) {
            case 0 -> {
                PreferenceModule module = this.module;
                // For indexes 0 to 4 the dependency must supply a PreferenceStore, or this cast
                // fails.
                PreferenceStore store = (PreferenceStore) this.dependency.get();
                // getClass serves only as a null check on the module.
                module.getClass();
                // Defaults to true until a value is stored.
                yield new PreferenceValue<>(store.booleanPreference("setting_alarm_for_first_time", Boolean.TRUE));
            }
            case 1 -> {
                PreferenceModule module = this.module;
                PreferenceStore store = (PreferenceStore) this.dependency.get();
                module.getClass();
                // Stored values are adapted to AgreementStatus, with UNKNOWN as the default.
                yield new PreferenceValue<>(store.objectPreference("pref_rwe_consent", AgreementStatus.UNKNOWN, new PreferenceAdapter<>(AgreementStatus.class)));
            }
            case 2 -> {
                PreferenceModule module = this.module;
                PreferenceStore store = (PreferenceStore) this.dependency.get();
                module.getClass();
                // Defaults to 70.0 when nothing is stored.
                yield new PreferenceValue<>(store.floatPreference("KEY_GLUCOSE_RANGE_LOW", 70.0f));
            }
            case 3 -> {
                PreferenceModule module = this.module;
                PreferenceStore store = (PreferenceStore) this.dependency.get();
                module.getClass();
                yield new PreferenceValue<>(store.stringPreference("pref_nfc_vibration_version", ""));
            }
            default -> {
                PreferenceModule module = this.module;
                PreferenceStore store = (PreferenceStore) this.dependency.get();
                module.getClass();
                // Stored values are adapted to the ScanSound enum, with OS_DEFAULT as the default.
                yield new PreferenceValue<>(store.enumPreference("KEY_SCAN_SOUND_V2", ScanSound.OS_DEFAULT, new PreferenceAdapter<>(ScanSound.class)));
            }
        };
    }


    @Override
    public final Object get() {
        return switch (this.index) {
            case 0 -> createValue();
            case 1 -> createValue();
            case 2 -> createValue();
            case 3 -> createValue();
            case 4 -> createValue();
            // For indexes above 4 the dependency must hold a ValueHolder2 whose value is a Float.
            default -> {
                PreferenceModule module = this.module;
                ValueHolder2 holder = (ValueHolder2) this.dependency.get();
                module.getClass();
                Float f = (Float) holder.get();
                // A null Float fails here instead of being returned.
                AlarmPreferences.checkNotNull(f);
                yield f;
            }
        };
    }
}
