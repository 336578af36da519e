package unnamed;

/**
 * Formats an alarm's settings code for the log: the alarm's name, or the number when it names none.
 */
public final class ReadingFormatter {
    private ReadingFormatter() {
    }

    public static String format(int code) {
        AlarmType type = AlarmType.fromCode(code);
        return type == null ? String.valueOf(code) : type.name();
    }
}
