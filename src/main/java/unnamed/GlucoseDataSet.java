package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.SensorGlucose;

import java.util.List;

import org.joda.time.DateTime;

/** A report's readings over its range: the sensor's scans and the stored (historic) readings. */
public class GlucoseDataSet {
    public final ChartRange range;
    public final List<SensorGlucose<DateTime>> sensorReadings;
    public final List<SensorGlucose<DateTime>> storedReadings;

    public GlucoseDataSet(ChartRange range, List<SensorGlucose<DateTime>> sensorReadings,
            List<SensorGlucose<DateTime>> storedReadings) {
        this.range = range;
        this.sensorReadings = sensorReadings;
        this.storedReadings = storedReadings;
    }
}
