// Stand-in for the sensor algorithm library (dataprocessing), which no package serves.
package com.renrorix.flashglucose.sensorabstractionservice.dataprocessing;

public final class PatchTimeValues {
    private final int warmupPeriodInMinutes;
    private final int wearDurationInMinutes;

    public PatchTimeValues(int warmupPeriodInMinutes, int wearDurationInMinutes) {
        this.warmupPeriodInMinutes = warmupPeriodInMinutes;
        this.wearDurationInMinutes = wearDurationInMinutes;
    }

    public int getWarmupPeriodInMinutes() { return warmupPeriodInMinutes; }

    public int getWearDurationInMinutes() { return wearDurationInMinutes; }
}
