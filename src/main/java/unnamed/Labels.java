package unnamed;

/**
 * Text for the log.
 */
public final class Labels {
    private Labels() {
    }

    /** The value under its label, as "label: value". */
    public static String labeled(Object value, String label) {
        return label + ": " + value;
    }
}
