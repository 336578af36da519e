package unnamed;

/**
 * A source of time that a pen session keeps.
 */
public final class TimeSource {
    public final int kind;

    public TimeSource(int kind) {
        this.kind = kind;
    }
}
