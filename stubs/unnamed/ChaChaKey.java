package unnamed;

/** Stand-in for Tink's ChaCha20Poly1305Key proto, which ChaCha20Poly1305KeyManager makes and parses: a version and the key. */
public final class ChaChaKey extends ProtoMessageBase<ChaChaKey, ChaChaKey.Builder> {
    public static final int VERSION_FIELD_NUMBER = 1;
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    private static final ChaChaKey DEFAULT_INSTANCE = new ChaChaKey();
    private int version_;
    private Bytes keyValue_ = Bytes.EMPTY;

    static {
        registerDefault(ChaChaKey.class, DEFAULT_INSTANCE);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static ChaChaKey parseFrom(Bytes bytes, ExtensionRegistry registry) {
        return parseMessage(DEFAULT_INSTANCE, bytes, registry);
    }

    /** Sets the version of a new key: 0, the only one. */
    public static void initVersion(ChaChaKey key) {
        key.version_ = 0;
    }

    public static void setKeyValue(ChaChaKey key, Bytes.Literal value) {
        key.keyValue_ = value;
    }

    public int getVersion() {
        return version_;
    }

    public Bytes getKeyValue() {
        return keyValue_;
    }

    @Override
    public Object invokeOperation(Operation operation) {
        // Any other operation gives null here. Generated protobuf-lite code also builds message
        // info, answers the memoized-initialization operations, and throws
        // UnsupportedOperationException otherwise.
        switch (operation) {
            case NEW_MUTABLE_INSTANCE:
                return new ChaChaKey();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                return new InstanceParser<>(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }

    public static final class Builder extends ProtoMessageBase.BuilderBase<ChaChaKey, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
