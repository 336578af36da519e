/*
 * Converts the sensor service's timestamp forms to and from joda DateTimes, including seconds
 * counted from a yearly epoch. The elapsed-second methods both go through epoch, so the two
 * directions share the same origin at midnight on 1 January, UTC.
 */
package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.TimeOfDayAdapter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.util.Date;
import java.util.TimeZone;

/**
 * The sensor service's timestamps as joda DateTimes, each in its own zone. Milliseconds and
 * elapsed seconds are wall-clock values in that zone; epochs are counted from 1 January in UTC.
 */
public final class JodaTimeOfDayAdapter implements TimeOfDayAdapter<DateTime> {
    @Override
    public DateTime fromDate(Date date, TimeZone timeZone) {
        return new DateTime(date.getTime(), DateTimeZone.forTimeZone(timeZone));
    }

    @Override
    public Date toDate(DateTime timestamp, TimeZone timeZone) {
        return timestamp.toDate();
    }

    @Override
    public long toMilliseconds(DateTime timestamp) {
        // Adds the zone's offset at that instant to the UTC millis. For example, 12:00 UTC in a
        // zone at +02:00 becomes the millis of 14:00 UTC.
        return timestamp.getMillis() + timestamp.getZone().getOffset(timestamp.getMillis());
    }

    @Override
    public DateTime fromMillisecondsUTC(long milliseconds) {
        return new DateTime(milliseconds, DateTimeZone.UTC);
    }

    @Override
    public DateTime fromMillisecondsLocal(long millisecondsUTC, long millisecondsLocal, TimeZone timeZone) {
        return new DateTime(millisecondsUTC, DateTimeZone.forTimeZone(timeZone));
    }

    @Override
    public int toElapsedSeconds(DateTime timestamp, int epochYear) {
        // floorDiv rounds toward negative infinity, so a time 500 ms before the epoch gives -1,
        // not 0.
        return (int) Math.floorDiv(toMilliseconds(timestamp) - epoch(epochYear), 1000L);
    }

    @Override
    public DateTime fromElapsedSeconds(int elapsedSeconds, int epochYear) {
        // Multiplying by 1000L widens the product to long, so the seconds do not overflow int on
        // the way to millis.
        return new DateTime(epoch(epochYear) + elapsedSeconds * 1000L, DateTimeZone.UTC);
    }

    @Override
    public void verifyIsUTC(DateTime timestamp, String message) {
        if (!DateTimeZone.UTC.equals(timestamp.getZone())) {
            throw new IllegalArgumentException(message);
        }
    }

    @Override
    public void verifySameTimeZone(DateTime timestamp1, DateTime timestamp2, String message) {
        if (!timestamp1.getZone().equals(timestamp2.getZone())) {
            throw new IllegalArgumentException(message);
        }
    }

    private static long epoch(int year) {
        // Midnight on 1 January of year, in UTC; year 1970 gives 0.
        return new DateTime(year, 1, 1, 0, 0, DateTimeZone.UTC).getMillis();
    }
}
