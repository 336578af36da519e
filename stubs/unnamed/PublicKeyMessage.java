package unnamed;

/** Stand-in for Tink's Ed25519PublicKey proto, which KeyWrapperMessage holds: a version and the key's bytes. */
public final class PublicKeyMessage extends LiteMessage<PublicKeyMessage, PublicKeyMessage.Builder> {
    public static final int VERSION_FIELD_NUMBER = 1;
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    private static final PublicKeyMessage DEFAULT_INSTANCE = new PublicKeyMessage();
    private int version_;
    private Bytes keyValue_ = Bytes.EMPTY;

    static {
        registerDefaultInstance(PublicKeyMessage.class, DEFAULT_INSTANCE);
    }

    public static PublicKeyMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object dynamicMethod(Method method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PublicKeyMessage();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                return new DefaultParser<>(DEFAULT_INSTANCE);
            // Generated protobuf-lite code caches the parser, builds message info and throws on
            // unknown requests; here every other request gives null.
            default:
                return null;
        }
    }

    public static final class Builder extends LiteMessage.Builder<PublicKeyMessage, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
