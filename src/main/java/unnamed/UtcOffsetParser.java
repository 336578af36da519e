package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parser for UTC offset strings, such as {@code +08:00}
 *
 * Supports variations without the colon separator, minutes-only variations, and GMT-prefixed variations
 */
public final class UtcOffsetParser
{
    /**
     * Every group is optional. Example: "GMT+0530" gives hour 5 and minute 30, while "GMT" and "+"
     * alone match as zero.
     */
    public static final Pattern OFFSET_PATTERN = Pattern.compile("^(?:(?i)GMT)?([+-])?(\\d\\d?)?(:?(\\d\\d?))?$");

    public static final UtcOffset ZERO_OFFSET = new UtcOffset(0, 0, false);

    /**
     * Parses the UTC offset string
     *
     * Supports variations without the colon (hh:mm or hhmm) and GMT-prefixed variations (GMThh:mm)
     *
     * Missing hour or minute fields are treated as 0.
     *
     * @param offsetString UTC offset string
     * @return the parsed offset, or null if the string was not valid
     */
    public static UtcOffset parseOffset(String offsetString)
    {
        // Exact, case-sensitive match, so "utc" fails the pattern and returns null.
        if ("Z".equals(offsetString) || "UTC".equals(offsetString))
        {
            return ZERO_OFFSET;
        }
        // A null string throws NullPointerException here.
        Matcher matcher = OFFSET_PATTERN.matcher(offsetString);
        if (!matcher.matches())
        {
            return null;
        }
        String hourPart = matcher.group(2);
        int hour = hourPart != null ? Integer.parseInt(hourPart) : 0;
        String minutePart = matcher.group(4);
        int minute = minutePart != null ? Integer.parseInt(minutePart) : 0;
        // Any zero offset, "-00:00" included, returns the shared ZERO_OFFSET, so the sign is
        // dropped.
        if (hour == 0 && minute == 0)
        {
            return ZERO_OFFSET;
        }
        String sign = matcher.group(1);
        boolean isNegative = sign != null && sign.charAt(0) == '-';
        return new UtcOffset(hour, minute, isNegative);
    }

}
