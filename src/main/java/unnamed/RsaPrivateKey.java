/*
 * Holds an RSA private key as a lite message: a version, a nested public key, and the byte fields
 * d, p, q, dp, dq and crt. One default instance is built and registered when the class loads, and
 * newBuilder, parseFrom and the lazily created parser all work from it. Byte fields start as the
 * shared empty literal and the public key starts as null, which getPublicKey replaces with the
 * public key's default. Fields change only through the static setters, which write directly into
 * the instance they are given.
 */
package unnamed;

public final class RsaPrivateKey extends LiteMessage<RsaPrivateKey, RsaPrivateKey.Builder> implements MessageOrBuilder {
    /**
     * Wire field numbers: version 1, public key 2, d 3, p 4, q 5, dp 6, dq 7, crt 8.
     */
    public static final int CRT_FIELD_NUMBER = 8;
    private static final RsaPrivateKey DEFAULT_INSTANCE;
    public static final int DP_FIELD_NUMBER = 6;
    public static final int DQ_FIELD_NUMBER = 7;
    public static final int D_FIELD_NUMBER = 3;
    /**
     * Volatile so that a parser published by one thread inside the lock is seen fully built by
     * other threads that read it outside the lock.
     */
    private static volatile MessageParser<RsaPrivateKey> PARSER = null;
    public static final int PUBLIC_KEY_FIELD_NUMBER = 2;
    public static final int P_FIELD_NUMBER = 4;
    public static final int Q_FIELD_NUMBER = 5;
    public static final int VERSION_FIELD_NUMBER = 1;
    private ProtoBytes crt_;
    private ProtoBytes d_;
    private ProtoBytes dp_;
    private ProtoBytes dq_;
    private ProtoBytes p_;
    private ProtoBytes q_;
    /**
     * Stays null until setPublicKey is called.
     */
    private RsaPublicKey publicKey_;
    private int version_;

    public static final class Builder extends LiteMessage.Builder<RsaPrivateKey, Builder> implements MessageOrBuilder {
        public Builder() {
            super(RsaPrivateKey.getDefaultInstance());
        }
    }

    public final ProtoBytes getCrt() {
        return this.crt_;
    }

    public final ProtoBytes getD() {
        return this.d_;
    }

    public final ProtoBytes getDp() {
        return this.dp_;
    }

    public final ProtoBytes getDq() {
        return this.dq_;
    }

    public final ProtoBytes getP() {
        return this.p_;
    }

    public final RsaPublicKey getPublicKey() {
        // Never returns null, so callers can read nested fields without a null check.
        return this.publicKey_ == null ? RsaPublicKey.getDefaultInstance() : this.publicKey_;
    }

    public final ProtoBytes getQ() {
        return this.q_;
    }

    public final int getVersion() {
        return this.version_;
    }

    static {
        // Registering the default instance when the class loads lets the message runtime find it
        // by class.
        RsaPrivateKey rsaPrivateKey = new RsaPrivateKey();
        DEFAULT_INSTANCE = rsaPrivateKey;
        LiteMessage.registerDefaultInstance(RsaPrivateKey.class, rsaPrivateKey);
    }

    public RsaPrivateKey() {
        // All six byte fields start out sharing the same empty literal.
        ProtoBytes.Literal empty = ProtoBytes.EMPTY;
        this.d_ = empty;
        this.p_ = empty;
        this.q_ = empty;
        this.dp_ = empty;
        this.dq_ = empty;
        this.crt_ = empty;
    }

    public static Builder newBuilder() {
        // Builders start from the default instance, so unset fields keep the empty defaults.
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static RsaPrivateKey parseFrom(ProtoBytes bytes, ExtensionRegistry extensionRegistry) {
        return LiteMessage.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    // Generic entry point used by the message runtime, selected by the requested method kind.
    @Override
    public final Object dynamicMethod(LiteMessage.Method methodKind) {
        // The runtime selects an operation by the ordinal of the requested kind; kinds 3 to 6
        // return a new message, a new builder, the default instance and the shared parser.
        switch (methodKind.ordinal()) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ""});
            case 3:
                return new RsaPrivateKey();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the field is read again inside the lock so that
                // concurrent first calls create only one parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (RsaPrivateKey.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LiteMessage.DefaultParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            // Any ordinal outside 0 to 6 is rejected.
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static RsaPrivateKey getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setD(RsaPrivateKey key, ProtoBytes.Literal d) {
        key.d_ = d;
    }

    public static void setP(RsaPrivateKey key, ProtoBytes.Literal p) {
        key.p_ = p;
    }

    public static void clearVersion(RsaPrivateKey key) {
        // Zero is also the version a new instance starts with.
        key.version_ = 0;
    }

    public static void setQ(RsaPrivateKey key, ProtoBytes.Literal q) {
        key.q_ = q;
    }

    public static void setDp(RsaPrivateKey key, ProtoBytes.Literal dp) {
        key.dp_ = dp;
    }

    public static void setDq(RsaPrivateKey key, ProtoBytes.Literal dq) {
        key.dq_ = dq;
    }

    public static void setCrt(RsaPrivateKey key, ProtoBytes.Literal crt) {
        key.crt_ = crt;
    }

    public static void setPublicKey(RsaPrivateKey key, RsaPublicKey publicKey) {
        // Passing null makes getPublicKey return the default public key again.
        key.publicKey_ = publicKey;
    }
}
