package unnamed;

public final class LiteralByteString extends ByteArrayValue {
    public LiteralByteString(byte[] bytes) {
        super(bytes);
    }
}
