package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.CurrentGlucose;
import com.renrorix.flashglucose.sensorabstractionservice.Sensor;

import org.joda.time.DateTime;

/**
 * An assembled streaming packet, processed on the BLE handler: the sensor service turns it into a current
 * reading (a Gen 2 packet decrypted in the session), which the alarms are given and which is spoken where
 * the setting is on; the reading pets the Bluetooth link's watchdog. What the service raises is handled as the
 * manager handles sensor exceptions.
 */
public final class PacketProcessingRunnable implements Runnable {
    public final BleManager manager;
    public final byte[] packet;

    public PacketProcessingRunnable(BleManager manager, byte[] packet) {
        this.manager = manager;
        this.packet = packet;
    }

    @Override
    public void run() {
        BleManager manager = this.manager;
        Sensor<DateTime> sensor = manager.currentSensor;
        if (!manager.shouldProcessPacket(sensor)) {
            return;
        }
        long timestamp = manager.timeFunctions.getCurrentTime().getTime();
        try {
            manager.acquireWakeLock();
            CurrentGlucose<DateTime> glucose = manager.securityGeneration == 2
                    ? manager.sensorRepository.processStreamingData(manager.sessionId, sensor, packet)
                    : manager.sensorRepository.processStreamingData(sensor, packet);
            Logger3.info("[BLEM] Current glucose %s at %s", glucose.getGlucoseValue(), glucose.getTimestampUTC());
            manager.alarmManager.processGlucoseReading(new GlucoseReading(glucose.getTimestampUTC().getMillis(),
                    glucose.getGlucoseValue(), glucose.getRecordNumber(), true), null);
            SpokenResultSpeaker.INSTANCE.speakResult(glucose.getGlucoseValue(), manager.alarmManager.unitProvider.get(),
                    glucose.getTrendArrow(), glucose.isActionable());
            manager.app.watchDogManager.petWatchdog("reading");
        } catch (Exception e) {
            BleManager.handleSensorException(manager, e, manager.app, timestamp);
        } finally {
            manager.releaseWakeLock();
        }
    }
}
