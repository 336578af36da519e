/*
 * A stream filter that keeps only values equal to the stored key string.
 */
package unnamed;

public final class KeyMatcher implements StreamFilter {
    public final String key;

    public KeyMatcher(String key) {
        this.key = key;
    }

    @Override
    public final boolean test(Object value) {
        // A value that is not a String throws ClassCastException.
        String candidate = (String) value;
        return key.equals(candidate);
    }
}
