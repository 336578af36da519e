package unnamed;

/**
 * Stand-in for material's progress indicator spec (BaseProgressIndicatorSpec), as its copies name it: the indicator's
 * colours, at least one.
 */
public class IndicatorSpec {
    public int[] indicatorColors = new int[0];

    public void validateSpec() {
        if (indicatorColors.length == 0) {
            throw new IllegalArgumentException("At least one indicator color is required");
        }
    }
}
