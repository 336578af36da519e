package unnamed;

/** String helpers. */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    /** The value after its label, as "label=value". */
    public static String labeled(Object value, String label) {
        return label + "=" + value;
    }
}
