package unnamed;

/**
 * The side of a threshold that a glucose alarm watches.
 */
public final class ThresholdDirections {
    public static final int ABOVE = 1;
    public static final int BELOW = 2;

    private ThresholdDirections() {
    }

    public static String describe(int direction) {
        return direction == ABOVE ? "above" : "below";
    }
}
