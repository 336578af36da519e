package com.renrorix.flashglucose.sensorabstractionservice;

/**
 * Early signal attenuation: no reading until the time to wait has passed.
 */
public class SensorEarlyAttenuationException extends RuntimeException {
    private final long timeToWaitInMilliseconds;

    public SensorEarlyAttenuationException(long timeToWaitInMilliseconds) {
        this.timeToWaitInMilliseconds = timeToWaitInMilliseconds;
    }

    public long getTimeToWaitInMilliseconds() {
        return timeToWaitInMilliseconds;
    }
}
