package unnamed;

import java.io.Serializable;

/**
 * Where an alarm event comes from. The receivers and the sensor's temporary conditions raise events without one;
 * the alarm service gets the event with the alarm it presents.
 */
public final class AlarmEventSource {
    private AlarmEventSource() {
    }

    /** The event that led to a reading being checked for alarms. */
    public static class Event implements Serializable {
    }
}
