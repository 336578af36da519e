/* Stand-in for the measurement client's connection to the measurement service: the service's proxy while connected,
   and the runtime that it belongs to; a finished remote call counts as activity. */
package unnamed;

public final class MeasurementServiceConnection {
    public final MeasurementRuntime host;
    public volatile MeasurementServiceProxy service;
    public long lastActivity;

    public MeasurementServiceConnection(MeasurementRuntime host) {
        this.host = host;
    }

    public void onRemoteCallDone() {
        lastActivity = host.clock.elapsedRealtime();
    }
}
