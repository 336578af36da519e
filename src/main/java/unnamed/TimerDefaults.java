package unnamed;

/** The timers' defaults. */
public final class TimerDefaults {
    /** A timer's default length. */
    public static final class Setting {
        public static int minutes;
    }
}
