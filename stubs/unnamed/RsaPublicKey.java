package unnamed;

/** Stand-in for Tink's RSA public key proto, which RsaPrivateKey holds: a version, the modulus n and the exponent e. */
public final class RsaPublicKey extends LiteMessage<RsaPublicKey, RsaPublicKey.Builder> {
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * Tink's proto keeps its params at number 2, which this stub leaves out.
     */
    public static final int N_FIELD_NUMBER = 3;
    public static final int E_FIELD_NUMBER = 4;
    private static final RsaPublicKey DEFAULT_INSTANCE = new RsaPublicKey();
    private int version_;
    private ProtoBytes n_ = ProtoBytes.EMPTY;
    private ProtoBytes e_ = ProtoBytes.EMPTY;

    static {
        registerDefaultInstance(RsaPublicKey.class, DEFAULT_INSTANCE);
    }

    public static RsaPublicKey getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object dynamicMethod(Method method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RsaPublicKey();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                return new DefaultParser<>(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }

    public static final class Builder extends LiteMessage.Builder<RsaPublicKey, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
