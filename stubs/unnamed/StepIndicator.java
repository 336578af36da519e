package unnamed;

/**
 * Stand-in for material's indeterminate progress animator delegate, as `IndexAdvanceListener` names it: the index of
 * the indicator colour in use, advanced on each repeat, and whether the colours must be drawn again.
 */
public class StepIndicator {
    public final Config config;
    public int currentIndex;
    public boolean indexChanged;

    public StepIndicator(Config config) {
        this.config = config;
    }

    /** The spec's colours, one step each. */
    public static class Config {
        public final int[] steps;

        public Config(int[] steps) {
            this.steps = steps;
        }
    }
}
