/* Stand-in for the Firebase installations response's code, kept as an int numbered from 1. */
package unnamed;

public final class ResponseCodes {
    private static final String[] NAMES = {"OK", "BAD_CONFIG"};

    public static String nameOf(int code) {
        return code >= 1 && code <= NAMES.length ? NAMES[code - 1] : "null";
    }
}
