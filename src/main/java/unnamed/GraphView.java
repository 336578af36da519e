package unnamed;

/** A glucose graph's view, with the count of its calls. */
public final class GraphView {
    public static int callCount;
}
