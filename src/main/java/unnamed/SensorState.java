/*
 * Classifies a sensor as in warmup, ready, ended or none by comparing its warmup end and expiry
 * times with the clock supplied by TimeOsFunctions. getState checks these cases in order: no
 * sensor, ended early, still warming up, unexpired and past warmup, then expired. isExpired treats
 * a sensor that ended early, when early end is supported, as having zero time left.
 */
package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.Sensor;
import com.renrorix.flashglucose.sensorabstractionservice.TimeOsFunctions;
import com.torvodor.app.core.App;

import org.joda.time.DateTime;

public enum SensorState {
    IN_WARMUP,
    READY,
    ENDED,
    NONE;

    SensorState() {
    }

    public static boolean isEndedEarly(Sensor<DateTime> sensor) {
        // Early end counts only when App.earlyEndSupported is set; a null sensor is never ended
        // early.
        if (sensor == null || !sensor.getEndedEarly() || !App.earlyEndSupported) {
            return false;
        }
        return true;
    }

    public static boolean isExpired(Sensor<DateTime> sensor, TimeOsFunctions timeOsFunctions) {
        long remaining;
        // A null sensor is not ended early, so it reaches the subtraction and throws; callers must
        // pass a non-null sensor.
        if (isEndedEarly(sensor)) {
            remaining = 0;
        } else {
            remaining = sensor.getExpireTime().getTime() - timeOsFunctions.getCurrentTime().getTime();
        }
        if (remaining <= 0) {
            return true;
        }
        return false;
    }

    public static SensorState getState(Sensor<DateTime> sensor, TimeOsFunctions timeOsFunctions) {
        if (sensor == null) {
            return NONE;
        }
        // Unlike isEndedEarly, this check ignores App.earlyEndSupported.
        if (sensor.getEndedEarly()) {
            return ENDED;
        }
        long inWarmup = 0;
        if (!isExpired(sensor, timeOsFunctions)) {
            if (!isExpired(sensor, timeOsFunctions)) {
                inWarmup = sensor.getWarmupEndTime().getTime() - timeOsFunctions.getCurrentTime().getTime();
            }
            if (inWarmup > 0) {
                inWarmup = 1;
            } else {
                inWarmup = 0;
            }
        }
        // For example, 10 minutes before warmup end the difference is positive, so the sensor is
        // IN_WARMUP.
        if (inWarmup != 0) {
            return IN_WARMUP;
        }
        long ready = 1;
        if (!isExpired(sensor, timeOsFunctions)) {
            if (!isExpired(sensor, timeOsFunctions)) {
                if (!isExpired(sensor, timeOsFunctions)) {
                    inWarmup = sensor.getWarmupEndTime().getTime() - timeOsFunctions.getCurrentTime().getTime();
                }
                if (inWarmup > 0) {
                    inWarmup = 1;
                } else {
                    inWarmup = 0;
                }
            }
            if (inWarmup != 0) {
                ready = 0;
            }
        } else {
            ready = 0;
        }
        if (ready != 0) {
            return READY;
        }
        if (isExpired(sensor, timeOsFunctions)) {
            return ENDED;
        }
        return NONE;
    }
}
