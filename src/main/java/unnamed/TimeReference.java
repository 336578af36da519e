package unnamed;

/**
 * A wall-clock time and the elapsed-realtime reading taken with it, from which later wall-clock times are worked out.
 */
public final class TimeReference {
    public final long wallClockMillis;
    public final long elapsedRealtimeMillis;

    public TimeReference(long wallClockMillis, long elapsedRealtimeMillis) {
        this.wallClockMillis = wallClockMillis;
        this.elapsedRealtimeMillis = elapsedRealtimeMillis;
    }
}
