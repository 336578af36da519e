package unnamed;

/**
 * Posted when the first part of a streaming packet arrives: parts still held 10 s later belong to a packet that
 * will not be completed, and are dropped.
 */
public final class PacketTimeoutRunnable implements Runnable {
    public final BleManager manager;

    public PacketTimeoutRunnable(BleManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        BleManager manager = this.manager;
        if (manager.pdu20Part != null || manager.pdu18Part != null || manager.pdu8Part != null) {
            Logger3.warn("[BLEM] Packet incomplete after 10 s, its parts are dropped");
            manager.pdu20Part = null;
            manager.pdu18Part = null;
            manager.pdu8Part = null;
        }
    }
}
