// Stand-in for the sensor algorithm library (dataprocessing), which no package serves.
package com.renrorix.flashglucose.sensorabstractionservice.dataprocessing;

public class DataProcessingOutputs {
    private final byte[] newMeasurementState;
    private final boolean sensorHasBeenRemoved;
    private final AlgorithmResults algorithmResults;

    DataProcessingOutputs(byte[] newMeasurementState, boolean sensorHasBeenRemoved, AlgorithmResults algorithmResults) {
        this.newMeasurementState = newMeasurementState;
        this.sensorHasBeenRemoved = sensorHasBeenRemoved;
        this.algorithmResults = algorithmResults;
    }

    public byte[] getNewMeasurementState() { return newMeasurementState; }

    public boolean getSensorHasBeenRemoved() { return sensorHasBeenRemoved; }

    public AlgorithmResults getAlgorithmResults() { return algorithmResults; }
}
