package unnamed;

/**
 * A failure in the SDK, with its cause's code.
 */
public class SdkException extends RuntimeException {
    public final ExceptionCause code;

    public SdkException(ExceptionCause code, String message) {
        super(message);
        this.code = code;
    }
}
