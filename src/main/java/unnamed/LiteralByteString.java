/*
 * Only wraps a byte array by passing it to the StatusResponse constructor.
 */
package unnamed;

public final class LiteralByteString extends StatusResponse {
    public LiteralByteString(byte[] bytes) {
        super(bytes);
    }
}
