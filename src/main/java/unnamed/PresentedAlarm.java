package unnamed;

/**
 * The alarm being shown: its key ("high", "low", "fix_low", "signal_loss"), the value that raised it and when.
 */
public final class PresentedAlarm {
    public final String type;
    public final double value;
    public final long time;

    public PresentedAlarm(String type, double value, long time) {
        this.type = type;
        this.value = value;
        this.time = time;
    }
}
