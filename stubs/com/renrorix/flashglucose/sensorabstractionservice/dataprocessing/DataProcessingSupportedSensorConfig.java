// Stand-in for the sensor algorithm library (dataprocessing), which no package serves.
package com.renrorix.flashglucose.sensorabstractionservice.dataprocessing;

/** For each sensor type (0, 3, 7), a bit mask of the generations that the app supports. */
public final class DataProcessingSupportedSensorConfig {
    final int typeZeroGenerations;
    final int typeThreeGenerations;
    final int typeSevenGenerations;

    public DataProcessingSupportedSensorConfig(int typeZeroGenerations, int typeThreeGenerations, int typeSevenGenerations) {
        this.typeZeroGenerations = typeZeroGenerations;
        this.typeThreeGenerations = typeThreeGenerations;
        this.typeSevenGenerations = typeSevenGenerations;
    }
}
