package unnamed;

/**
 * A glucose reading as the alarms see it: the value (mg/dL) at a time, and the id of the current glucose or
 * real-time reading that it comes from. A reading without a value (0) stands for a sensor that gave none.
 */
public final class GlucoseReading {
    public final long timestamp;
    public final double value;
    public final int id;
    public final boolean isCurrentGlucose;

    public GlucoseReading(long timestamp, double value, int id, boolean isCurrentGlucose) {
        this.timestamp = timestamp;
        this.value = value;
        this.id = id;
        this.isCurrentGlucose = isCurrentGlucose;
    }

    public boolean isValid() {
        return value > 0;
    }

    @Override
    public String toString() {
        return "GlucoseReading{" + value + " at " + timestamp + ", id " + id + (isCurrentGlucose ? ", current" : ", real-time") + "}";
    }
}
