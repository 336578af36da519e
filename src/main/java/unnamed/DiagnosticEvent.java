package unnamed;

/**
 * A failure that is logged for diagnosis, not thrown: its type says what failed.
 */
public final class DiagnosticEvent extends Exception {
    public enum Type {
        NFC_SET_TIMEOUT_FAILURE
    }

    public final Type type;

    public DiagnosticEvent(Type type) {
        super(type.name());
        this.type = type;
    }

    public DiagnosticEvent(Type type, Throwable cause) {
        super(type.name(), cause);
        this.type = type;
    }
}
