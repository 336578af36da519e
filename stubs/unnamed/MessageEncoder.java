/* Stand-in for Firebase encoders' protobuf encoder: the object encoders and value encoders by class, and the
   fallback for other classes; its Builder gathers them. */
package unnamed;

import java.util.HashMap;

public final class MessageEncoder {
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final ValueEncoder fallbackEncoder;

    public MessageEncoder(HashMap objectEncoders, HashMap valueEncoders, ValueEncoder fallbackEncoder) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public static final class Builder {
        public ValueEncoder fallbackEncoder;
    }
}
