package unnamed;

/** The time that one x unit of a time chart stands for. */
public final class ChartResolution {
    public final long intervalMillis;

    public ChartResolution(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }
}
