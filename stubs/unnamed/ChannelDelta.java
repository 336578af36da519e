/* Stand-in for the measurement's result of one audience filter for an index: the bits it sets (each null when left
   alone), the time it matched and the value time it adds, and whether the index's earlier values are dropped first
   (always, or only when values are kept once). */
package unnamed;

public final class ChannelDelta {
    private final int index;
    public final Boolean lowBit;
    public final Boolean highBit;
    public final Long timestampMillis;
    public final Long valueMillis;
    private final boolean clears;
    private final boolean clearsIfDeduplicating;

    public ChannelDelta(int index, Boolean lowBit, Boolean highBit, Long timestampMillis, Long valueMillis,
                        boolean clears, boolean clearsIfDeduplicating) {
        this.index = index;
        this.lowBit = lowBit;
        this.highBit = highBit;
        this.timestampMillis = timestampMillis;
        this.valueMillis = valueMillis;
        this.clears = clears;
        this.clearsIfDeduplicating = clearsIfDeduplicating;
    }

    public int getIndex() {
        return index;
    }

    public boolean clearsValues() {
        return clears;
    }

    public boolean clearsValuesIfDeduplicating() {
        return clearsIfDeduplicating;
    }
}
