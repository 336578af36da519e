/* Stand-in for the reader that ZoomFunction is handed: the value at a scale. */
package unnamed;

public interface ValueReader {
    Object read(float scale);
}
