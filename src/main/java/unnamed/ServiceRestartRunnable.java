package unnamed;

import android.content.Intent;
import android.os.Build;

/**
 * Work that the BLE manager posts to its handler; variant 3 starts the foreground service of the intent.
 */
public final class ServiceRestartRunnable implements Runnable {
    public final int variant;
    public final BleManager manager;
    public final Intent intent;

    public ServiceRestartRunnable(int variant, BleManager manager, Intent intent) {
        this.variant = variant;
        this.manager = manager;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= 26) {
            manager.app.startForegroundService(intent);
        } else {
            manager.app.startService(intent);
        }
    }
}
