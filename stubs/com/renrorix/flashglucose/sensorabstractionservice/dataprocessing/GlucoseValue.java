// Stand-in for the sensor algorithm library (dataprocessing), which no package serves.
package com.renrorix.flashglucose.sensorabstractionservice.dataprocessing;

/** One glucose value of a sensor: its sample number, mg/dL and data-quality word. */
public final class GlucoseValue {
    private final int id;
    private final double value;
    private final int dataQuality;

    public GlucoseValue(int id, double value, int dataQuality) {
        this.id = id;
        this.value = value;
        this.dataQuality = dataQuality;
    }

    public int getId() { return id; }

    public double getValue() { return value; }

    public int getDataQuality() { return dataQuality; }
}
