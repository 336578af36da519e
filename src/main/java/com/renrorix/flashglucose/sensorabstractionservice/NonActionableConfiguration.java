package com.renrorix.flashglucose.sensorabstractionservice;

/**
 * The glucose range (mg/dL) within which a reading may be acted on without a finger-stick check.
 */
public final class NonActionableConfiguration {
    private final double minimumActionable;
    private final double maximumActionable;

    public NonActionableConfiguration(double minimumActionable, double maximumActionable) {
        this.minimumActionable = minimumActionable;
        this.maximumActionable = maximumActionable;
    }

    public double getMinimumActionable() {
        return minimumActionable;
    }

    public double getMaximumActionable() {
        return maximumActionable;
    }
}
