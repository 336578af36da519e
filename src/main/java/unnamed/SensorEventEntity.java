package unnamed;

import org.joda.time.DateTime;

/**
 * An event of the event log (a row of the appError table) as EventLogService compares it: its code and when it was
 * logged.
 */
public final class SensorEventEntity {
    public final int eventCode;
    public final DateTime timestamp;

    public SensorEventEntity(int eventCode, DateTime timestamp) {
        this.eventCode = eventCode;
        this.timestamp = timestamp;
    }
}
