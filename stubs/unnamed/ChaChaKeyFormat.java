package unnamed;

/** Stand-in for Tink's ChaCha20Poly1305KeyFormat proto, which ChaCha20Poly1305KeyManager parses: it has no fields. */
public final class ChaChaKeyFormat extends ProtoMessageBase<ChaChaKeyFormat, ChaChaKeyFormat.Builder> {
    private static final ChaChaKeyFormat DEFAULT_INSTANCE = new ChaChaKeyFormat();

    static {
        registerDefault(ChaChaKeyFormat.class, DEFAULT_INSTANCE);
    }

    public static ChaChaKeyFormat parseFrom(Bytes bytes, ExtensionRegistry registry) {
        return parseMessage(DEFAULT_INSTANCE, bytes, registry);
    }

    @Override
    public Object invokeOperation(Operation operation) {
        // GET_PARSER gives null here, unlike generated protobuf-lite code, which returns the
        // message's parser.
        switch (operation) {
            case NEW_MUTABLE_INSTANCE:
                return new ChaChaKeyFormat();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static final class Builder extends ProtoMessageBase.BuilderBase<ChaChaKeyFormat, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
