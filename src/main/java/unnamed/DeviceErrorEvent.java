package unnamed;

import org.joda.time.DateTime;

/** An error that a pen reported with a dose: its status code, when, the doses' dates it concerns, and its weight. */
public final class DeviceErrorEvent {
    public int errorCode;
    public DateTime dateTime;
    public int id;
    public String doseDate;
    public String fromDate;
    public String details;
    public int severity;
    public int priority;

    public DeviceErrorEvent(int errorCode, DateTime dateTime, int id) {
        this.errorCode = errorCode;
        this.dateTime = dateTime;
        this.id = id;
    }
}
