package unnamed;

import android.content.Context;

/**
 * The BLE link's diagnostics: each GATT callback, counted since the active device was set, in the app's log.
 */
public final class BleDiagnostics {
    private int callbacks;

    public synchronized void start(Context context) {
        callbacks = 0;
        Logger3.debug("[BLEM] Diagnostics started");
    }

    public synchronized void record(String callback) {
        Logger3.debug("[BLEM] Callback %d: %s", ++callbacks, callback);
    }
}
