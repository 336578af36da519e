/* Stand-in for the base of the measurement's components: the runtime they belong to. */
package unnamed;

public abstract class AnalyticsComponent {
    public final MeasurementRuntime runtime;

    public AnalyticsComponent(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }
}
