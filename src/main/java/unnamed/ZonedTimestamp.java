package unnamed;

import org.joda.time.DateTime;

/**
 * A record stored with a UTC timestamp and its local time zone.
 */
public interface ZonedTimestamp {
    DateTime getZonedDateTime();
}
