/* Stand-in for the measurement's audience component: the core whose configuration it reads. */
package unnamed;

public final class ServiceHolder {
    public final MeasurementCore service;

    public ServiceHolder(MeasurementCore service) {
        this.service = service;
    }
}
