package unnamed;

/** String helpers. */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** The value after its label, as "label=value". */
    public static String labeled(Object value, String label) {
        return label + "=" + value;
    }
}
