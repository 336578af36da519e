package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.TimeOsFunctions;

import org.joda.time.DateTime;

/**
 * The time as the sensor service's clock gives it.
 */
public final class TimeHelper {
    private TimeHelper() {
    }

    public static DateTime currentTime(TimeOsFunctions timeFunctions) {
        return new DateTime(timeFunctions.getCurrentTime());
    }
}
