package com.renrorix.flashglucose.sensorabstractionservice;

/**
 * The lowest and highest glucose values (mg/dL) that readings are reported within.
 */
public final class GlucoseValueRange {
    private final double minimum;
    private final double maximum;

    public GlucoseValueRange(double minimum, double maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public double getMinimum() {
        return minimum;
    }

    public double getMaximum() {
        return maximum;
    }
}
