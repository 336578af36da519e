/* Stand-in for the datatransport backend response's status, kept as an int numbered from 1. */
package unnamed;

public final class BackendStatus {
    private static final String[] NAMES = {"OK", "TRANSIENT_ERROR", "FATAL_ERROR", "INVALID_PAYLOAD"};

    public static String nameOf(int status) {
        return status >= 1 && status <= NAMES.length ? NAMES[status - 1] : "null";
    }
}
