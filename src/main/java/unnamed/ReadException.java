package unnamed;

/**
 * A value read from a buffer is out of range.
 */
public final class ReadException extends RuntimeException {

    public ReadException(Throwable cause, String format, Object... args) {
        super(String.format(format, args), cause);
    }
}
