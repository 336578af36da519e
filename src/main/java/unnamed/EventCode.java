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
}
