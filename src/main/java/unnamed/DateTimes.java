package unnamed;

import java.time.Clock;

import org.joda.time.DateTime;

/**
 * Joda date-times read from a clock.
 */
public final class DateTimes {
    private DateTimes() {
    }

    /** The clock's time now, in the default zone. */
    public static DateTime now(Clock clock) {
        return new DateTime(clock.millis());
    }
}
