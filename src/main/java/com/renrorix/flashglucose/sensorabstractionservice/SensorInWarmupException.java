package com.renrorix.flashglucose.sensorabstractionservice;

/**
 * The sensor is still warming up; it carries the sensor, whose warm-up end time says until when.
 */
public class SensorInWarmupException extends RuntimeException {
    private final Sensor<?> sensor;

    public SensorInWarmupException(Sensor<?> sensor) {
        this.sensor = sensor;
    }

    public Sensor<?> getSensor() {
        return sensor;
    }
}
