/* Stand-in for the function that ZoomProvider also serves: a value read at a scale. */
package unnamed;

public interface ZoomFunction {
    Object apply(ValueReader reader, float scale);
}
