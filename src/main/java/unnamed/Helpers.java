package unnamed;

/**
 * Checks on what the component's providers hand on.
 */
public final class Helpers {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a provider");
        }
        return value;
    }
}
