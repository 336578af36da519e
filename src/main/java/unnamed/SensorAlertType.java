/*
 * Each constant carries the string resource of its message, and SensorAlerts uses it as the
 * notification's title. SensorAlerts also stores the constant's name in preferences, so renaming a
 * constant changes what gets stored.
 */
package unnamed;

import com.jaldalin.app.gb.R;

/**
 * The sensor conditions that the user is told of, each with its text.
 */
public enum SensorAlertType {
    NOT_ACTIVE(R.string.sensorAlertNotActive),
    RESPONSE_CORRUPT(R.string.sensorAlertResponseCorrupt),
    TERMINATED(R.string.sensorAlertTerminated),
    EXPIRED(R.string.sensorAlertExpired),
    TEMP_HIGH(R.string.sensorAlertTempHigh),
    TEMP_LOW(R.string.sensorAlertTempLow),
    REMOVED(R.string.sensorAlertRemoved),
    /**
     * This text takes a minutes argument, because showWithWaitTime formats it with the wait time.
     */
    EARLY_ATTENUATION(R.string.sensorAlertEarlyAttenuation),
    TEMPORARY_PROBLEM(R.string.sensorAlertTemporaryProblem),
    IN_WARMUP(R.string.sensorAlertInWarmup),
    NOT_COMPATIBLE(R.string.sensorAlertNotCompatible);

    public final int textRes;

    SensorAlertType(int textRes) {
        this.textRes = textRes;
    }
}
