/* Stand-in for the measurement SDK's task: made with the time it was asked for, run on the SDK's executor, where a
   failure is reported instead of thrown. */
package unnamed;

public abstract class ServiceTask implements Runnable {
    public final MeasurementManager manager;
    public final boolean reportErrors;
    public final long timestamp = System.currentTimeMillis();

    public ServiceTask(MeasurementManager manager, boolean reportErrors) {
        this.manager = manager;
        this.reportErrors = reportErrors;
    }

    public abstract void initialize();

    @Override
    public final void run() {
        try {
            initialize();
        } catch (Exception e) {
            manager.reportError(e, false, reportErrors);
        }
    }
}
