package unnamed;

import java.io.Serializable;

/**
 * Where an alarm event comes from. The receivers and the sensor's temporary conditions raise events without one;
 * the alarm service gets the event with the alarm it presents.
 */
public final class AlarmEventSource {
    private AlarmEventSource() {
    }

    /**
     * Whether the sensor service's condition is shown in a dialog: while the alarms are on, the temporary conditions,
     * which the alarms are handed as a reading without a value, are left to them.
     */
    public static boolean shouldShowErrorDialog(boolean alarmsEnabled, ErrorStatus status) {
        SensorAlertType condition = status.condition;
        if (condition == null) {
            return false;
        }
        return !(alarmsEnabled && (condition == SensorAlertType.TEMP_HIGH || condition == SensorAlertType.TEMP_LOW
                || condition == SensorAlertType.TEMPORARY_PROBLEM || condition == SensorAlertType.IN_WARMUP));
    }

    /** The event that led to a reading being checked for alarms. */
    public static class Event implements Serializable {
    }
}
