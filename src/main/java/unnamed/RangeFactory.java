/*
 * Builds a GlucoseValueRange from the low and high target settings, converting each one through
 * the display unit. The unit and both bounds are fetched again on every get, so a changed setting
 * shows up on the next call.
 */
package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.GlucoseValueRange;

/**
 * The glucose target range in the unit that the app shows glucose in.
 */
public final class RangeFactory implements DependencyProvider<GlucoseValueRange> {
    public final DependencyProvider<GlucoseUnit> unit;
    public final DependencyProvider<ValueHolder2<Float>> low;
    public final DependencyProvider<ValueHolder2<Float>> high;

    public RangeFactory(DependencyProvider<GlucoseUnit> unit, DependencyProvider<ValueHolder2<Float>> low, DependencyProvider<ValueHolder2<Float>> high) {
        this.unit = unit;
        this.low = low;
        this.high = high;
    }

    @Override
    public GlucoseValueRange get() {
        GlucoseUnit shown = unit.get();
        // The low bound goes first and the high bound second, matching the range's order; each is
        // converted with the unit's convert, with MG_PER_DECILITER as the second argument.
        return new GlucoseValueRange(shown.convert(low.get().get(), GlucoseUnit.MG_PER_DECILITER), shown.convert(high.get().get(), GlucoseUnit.MG_PER_DECILITER));
    }
}
