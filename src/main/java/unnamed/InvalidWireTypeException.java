package unnamed;

/**
 * Thrown when parsing an invalid wire type value.
 */
public final class InvalidWireTypeException extends ProtoParseException {
    public InvalidWireTypeException() {
        super("Protocol message tag had invalid wire type.");
    }
}
