package com.renrorix.flashglucose.sensorabstractionservice;

/**
 * The glucose thresholds (mg/dL) below and above which a reading carries an alarm.
 */
public final class AlarmConfiguration {
    private final double lowThreshold;
    private final double highThreshold;

    public AlarmConfiguration(double lowThreshold, double highThreshold) {
        this.lowThreshold = lowThreshold;
        this.highThreshold = highThreshold;
    }

    public double getLowThreshold() {
        return lowThreshold;
    }

    public double getHighThreshold() {
        return highThreshold;
    }
}
