/* Stand-in for the helper that reads a ValueReader at a scale. */
package unnamed;

public final class ValueReaders {
    public static Object read(ValueReader reader, float scale) {
        return reader.read(scale);
    }
}
