package unnamed;

/**
 * Codes of the events that the app logs through EventLogService.
 */
public enum EventCode {
    EARLY_ATTENUATION(380);

    public final int code;

    EventCode(int code) {
        this.code = code;
    }

    /** How grave a logged event is; the event log's severities are looked up through its companion. */
    public enum Severity {
        ERROR;

        public static final Companion Companion = new Companion();

        public static final class Companion {
        }
    }
}
