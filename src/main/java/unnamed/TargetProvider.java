package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.GlucoseValueRange;

/**
 * Kind 1 gives the glucose target range, from the low and high settings; kinds 0 and 2 are settings kept as
 * preferences, whose second provider the preference doesn't read.
 */
public final class TargetProvider implements DependencyProvider {
    public final Object module;
    public final DependencyProvider source;
    public final DependencyProvider other;
    public final int kind;

    public TargetProvider(Object module, DependencyProvider source, DependencyProvider other, int kind) {
        this.module = module;
        this.source = source;
        this.other = other;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                // the account's domain data, as the web service's profile gives it
                return new PreferenceValue<>(((PreferenceStore) source.get()).getString("pref_account_id", ""));
            case 1:
                return new GlucoseValueRange((Float) ((ValueHolder2<?>) source.get()).get(), (Float) ((ValueHolder2<?>) other.get()).get());
            default:
                return new PreferenceValue<>(((PreferenceStore) source.get()).getFloat("pref_min_threshold", 0f));
        }
    }
}
