/* Stand-in for the measurement service's binder side: the core that serves its calls. */
package unnamed;

public final class MeasurementService {
    public final MeasurementCore host;

    public MeasurementService(MeasurementCore host) {
        this.host = host;
    }
}
