package unnamed;

/** String checks. */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
