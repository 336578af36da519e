// Stand-in for the sensor algorithm library (dataprocessing), which no package serves.
package com.renrorix.flashglucose.sensorabstractionservice.dataprocessing;

public final class MemoryRegion {
    private final int startAddress;
    private final int numberOfBytes;

    public MemoryRegion(int startAddress, int numberOfBytes) {
        this.startAddress = startAddress;
        this.numberOfBytes = numberOfBytes;
    }

    public int getStartAddress() { return startAddress; }

    public int getNumberOfBytes() { return numberOfBytes; }
}
