package unnamed;

/** Stand-in for protobuf's ByteString under the name that KeyWrapperMessage and ChaCha20Poly1305KeyManager use. */
public abstract class Bytes extends ProtoBytes {
}
