package unnamed;

/** The bytes of an array, as they were read. */
public final class ArrayByteData implements ByteData {
    public final byte[] bytes;

    public ArrayByteData(byte[] bytes) {
        this.bytes = bytes;
    }
}
