// Stand-in for the sensor algorithm library (dataprocessing), which no package serves.
package com.renrorix.flashglucose.sensorabstractionservice.dataprocessing;

public final class PatchEvent {
    private final int id;
    private final int errorCode;

    public PatchEvent(int id, int errorCode) {
        this.id = id;
        this.errorCode = errorCode;
    }

    public int getId() { return id; }

    public int getErrorCode() { return errorCode; }
}
