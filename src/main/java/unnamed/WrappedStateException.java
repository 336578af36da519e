package unnamed;

/**
 * An SdkException subtype. The int argument of the second constructor is ignored.
 */
public final class WrappedStateException extends SdkException {
    public WrappedStateException(ExceptionCause code, String message) {
        super(code, message);
    }

    public WrappedStateException(ExceptionCause code, String message, int unused) {
        super(code, message);
    }
}
