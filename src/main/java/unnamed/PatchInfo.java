package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.Sensor;

import java.util.Date;

import org.joda.time.DateTime;

/**
 * The alarms' view of the current sensor: when it was activated, how long it warms up, when it expires, whether
 * it was terminated and whether it streams its readings, which alarms need.
 */
public final class PatchInfo {
    public final Date activationDate;
    public final long warmupDuration;
    public final long expirationTime;
    public final boolean isTerminated;
    public final boolean streaming;

    public PatchInfo(Date activationDate, long warmupDuration, long expirationTime, boolean isTerminated, boolean streaming) {
        this.activationDate = activationDate;
        this.warmupDuration = warmupDuration;
        this.expirationTime = expirationTime;
        this.isTerminated = isTerminated;
        this.streaming = streaming;
    }

    /** The patch of {@code sensor}, or null without a sensor. */
    public static PatchInfo of(Sensor<DateTime> sensor) {
        if (sensor == null) {
            return null;
        }
        Date activation = sensor.getSensorStartTime();
        return new PatchInfo(activation, sensor.getWarmupEndTime().getTime() - activation.getTime(),
                sensor.getExpireTime().getTime(), sensor.getEndedEarly(), sensor.getIsOperatingInStreamingMode());
    }

    public boolean isPairedForAlarms() {
        return streaming;
    }
}
