/* Stand-in for the measurement service's core: the runtime, configuration and data store that its calls use;
   prepare readies the store before a call. */
package unnamed;

public final class MeasurementCore {
    public final MeasurementRuntime runtime;
    public final MeasurementConfig config;
    public final DataStore dataStore = new DataStore();

    public MeasurementCore(MeasurementRuntime runtime) {
        this.runtime = runtime;
        this.config = runtime.config;
    }

    public void prepare() {
        dataStore.initialized = true;
    }

    public MeasurementScheduler scheduler() {
        return runtime.scheduler();
    }
}
