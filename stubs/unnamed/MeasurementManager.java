/* Stand-in for the measurement SDK: its tasks run one at a time on its executor against the module's proxy; errors
   are logged. */
package unnamed;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MeasurementManager {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    public volatile MeasurementProxy proxy;

    public void execute(ServiceTask task) {
        executor.execute(task);
    }

    public void reportError(Exception error, boolean fatal, boolean logged) {
        Log.w("FA", fatal ? "Measurement failed" : "Measurement error", error);
    }
}
