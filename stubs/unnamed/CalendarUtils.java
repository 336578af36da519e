package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Stand-in for the date picker's calendar helper that the material date-picker copies in unnamed/ call: calendars in
 * UTC, as the picker keeps its days.
 */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    /** A UTC calendar at the time of {@code from}, or with every field cleared when {@code from} is null. */
    public static Calendar newCalendar(Calendar from) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (from == null) {
            calendar.clear();
        } else {
            calendar.setTimeInMillis(from.getTimeInMillis());
        }
        return calendar;
    }
}
