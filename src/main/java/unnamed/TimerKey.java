package unnamed;

import org.joda.time.DateTime;

/**
 * Finds a timer by the time it starts at.
 */
public final class TimerKey {
    public final DateTime startDateTime;

    public TimerKey(DateTime startDateTime) {
        this.startDateTime = startDateTime;
    }
}
