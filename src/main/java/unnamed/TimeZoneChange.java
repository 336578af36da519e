package unnamed;

import org.joda.time.DateTime;

/**
 * A change of time zone between two readings: the time before it, in the old zone, the time after it, in the new
 * zone, and the text that tells the destination.
 */
public final class TimeZoneChange {
    public final DateTime startTime;
    public final DateTime endTime;
    private final String details;

    public TimeZoneChange(DateTime startTime, DateTime endTime, String details) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.details = details;
    }

    public String getDetails() {
        return details;
    }
}
