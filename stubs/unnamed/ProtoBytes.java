package unnamed;

import java.util.Arrays;

/**
 * Stand-in for protobuf's ByteString, which the copies of Tink's protos name ProtoBytes and Bytes (Bytes is this class
 * under its other name): an immutable run of bytes; {@link Literal} holds them in an array.
 */
public abstract class ProtoBytes {
    public static final Literal EMPTY = new Literal(new byte[0]);

    public static Literal copyFrom(int offset, int size, byte[] bytes) {
        return new Literal(Arrays.copyOfRange(bytes, offset, offset + size));
    }

    public abstract byte[] toByteArray();

    public abstract int size();

    public static class Literal extends Bytes {
        private final byte[] bytes;

        public Literal(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public final byte[] toByteArray() {
            return bytes.clone();
        }

        @Override
        public final int size() {
            return bytes.length;
        }

        @Override
        public final boolean equals(Object o) {
            return o instanceof ProtoBytes && Arrays.equals(bytes, ((ProtoBytes) o).toByteArray());
        }

        @Override
        public final int hashCode() {
            return Arrays.hashCode(bytes);
        }
    }
}
