/*
 * Joins the given strings end to end, with no separator.
 */
package unnamed;

/** String building. */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static String concat(String... parts) {
        return String.join("", parts);
    }
}
