package unnamed;

import android.annotation.SuppressLint;

/**
 * Work that the BLE manager posts to its handler; variant 0 connects to the active device, whose callbacks
 * the manager's GATT callback takes.
 */
public final class ReconnectRunnable implements Runnable {
    public final int variant;
    public final BleManager manager;

    public ReconnectRunnable(int variant, BleManager manager) {
        this.variant = variant;
        this.manager = manager;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void run() {
        BleManager manager = this.manager;
        synchronized (manager) {
            // A connection made by an earlier post, or a device dropped since, leaves nothing to do.
            if (manager.gatt != null || manager.remoteDevice == null) {
                return;
            }
            Logger3.debug("[BLEM] Connecting to %s", manager.activeDeviceAddress);
            try {
                manager.gatt = manager.remoteDevice.connectGatt(manager.app, false, manager.gattCallback);
            } catch (SecurityException e) {
                Logger3.error("[BLEM] Connect failed (most likely missing BLUETOOTH_CONNECT permission) " + e.getMessage());
            }
        }
    }
}
