/* Stand-in for the measurement service's worker task that logs an event that d32 received. */
package unnamed;

import android.os.Bundle;

public final class b95 implements Runnable {
    private final d32 logger;
    private final String name;
    private final Bundle params;

    public b95(d32 logger, String name, Bundle params) {
        this.logger = logger;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        MeasurementCore core = (MeasurementCore) logger.u;
        core.runtime.analytics().logEventInternal("auto", name, params);
    }
}
