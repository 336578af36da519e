package unnamed;

import java.io.IOException;

/** Stand-in for protobuf's InvalidProtocolBufferException, which InvalidWireTypeException extends: input that isn't a valid message. */
public class ProtoParseException extends IOException {
    public ProtoParseException(String message) {
        super(message);
    }

    public static ProtoParseException parseFailure() {
        return new ProtoParseException("Failed to parse the message.");
    }
}
