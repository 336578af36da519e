/*
 * Small static string helpers and int-to-name mappings. The builder helpers return the builder's
 * whole contents, so text appended earlier is included in the result.
 */
package unnamed;

public final class MiscStrings {
    public static String appendClassName(Class clazz, StringBuilder builder, String text) {
        builder.append(clazz.getName());
        builder.append(text);
        return builder.toString();
    }

    public static String concat(String text1, String text2) {
        return text1 + text2;
    }

    public static String appendAll(StringBuilder builder, String text1, String text2) {
        builder.append(text1);
        builder.append(text2);
        return builder.toString();
    }

    /**
     * Returns its input unchanged for 1 to 4; any other value hits throw null, which raises a
     * NullPointerException.
     */
    public static int validateEventType(int eventType) {
        if (eventType == 1) {
            return 1;
        } else if (eventType == 2) {
            return 2;
        } else if (eventType == 3) {
            return 3;
        } else if (eventType == 4) {
            return 4;
        } else {
            throw null;
        }
    }

    /**
     * Maps 1 to 5 to event names, for example 4 gives LATE_JOIN; any other value throws a
     * NullPointerException.
     */
    public static java.lang.String eventTypeName(int eventType) {
        if (eventType == 1) {
            return "NONE";
        }
        if (eventType == 2) {
            return "SCAN_COMPLETE";
        }
        if (eventType == 3) {
            return "SENSOR_ACTIVATION";
        }
        if (eventType == 4) {
            return "LATE_JOIN";
        }
        if (eventType != 5) {
            throw null;
        }
        return "NEW_INFO";
    }

    /**
     * Maps 1, 2 and 3 to GMT, UTC and LOCAL; other values throw a NullPointerException.
     */
    public static String timeZoneName(int timeZone) {
        if (timeZone == 1) {
            return "GMT";
        }
        if (timeZone == 2) {
            return "UTC";
        }
        if (timeZone != 3) {
            throw null;
        }
        return "LOCAL";
    }

    /**
     * Same mapping as eventTypeName, but an unknown value returns the four-letter text "null"
     * instead of throwing, which suits logging.
     */
    public static java.lang.String eventTypeNameOrNull(int eventType) {
        if (eventType == 1) {
            return "NONE";
        }
        if (eventType == 2) {
            return "SCAN_COMPLETE";
        }
        if (eventType == 3) {
            return "SENSOR_ACTIVATION";
        }
        if (eventType == 4) {
            return "LATE_JOIN";
        }
        if (eventType == 5) {
            return "NEW_INFO";
        }
        return "null";
    }
}
