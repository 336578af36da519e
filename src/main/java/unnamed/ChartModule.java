package unnamed;

import com.torvodor.app.ui.settings.TargetRangeSetting;

/**
 * The target range's row of the settings lists: the low and high ends of the range, in the unit the readings are
 * shown in.
 */
public final class ChartModule implements DependencyProvider {
    public final DependencyProvider unit;
    public final DependencyProvider<ValueHolder2<Float>> low;
    public final DependencyProvider<ValueHolder2<Float>> high;

    public ChartModule(DependencyProvider unit, DependencyProvider<ValueHolder2<Float>> low, DependencyProvider<ValueHolder2<Float>> high) {
        this.unit = unit;
        this.low = low;
        this.high = high;
    }

    @Override
    public Object get() {
        return new TargetRangeSetting(low.get(), high.get(), (EventStream<GlucoseUnit>) unit.get());
    }
}
