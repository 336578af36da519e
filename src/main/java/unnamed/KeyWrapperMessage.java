/*
 * Lite message holding a version, a byte-string key value and a nested public key message,
 * declared as fields 1, 2 and 3. A single default instance, made and registered in the static
 * initializer, seeds every Builder, parse and parser. The static setters and clearVersion change a
 * message in place, and the getters read it back. dynamicMethod answers the runtime's generic
 * requests by ordinal.
 */
package unnamed;

public final class KeyWrapperMessage extends LiteMessage<KeyWrapperMessage, KeyWrapperMessage.Builder> implements MessageOrBuilder {
    private static final KeyWrapperMessage DEFAULT_INSTANCE;
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    /**
     * Created lazily in dynamicMethod; it is volatile so that the double-checked creation
     * publishes a fully built parser to other threads.
     */
    private static volatile MessageParser<KeyWrapperMessage> PARSER = null;
    public static final int PUBLIC_KEY_FIELD_NUMBER = 3;
    public static final int VERSION_FIELD_NUMBER = 1;
    private PublicKeyMessage publicKey_;
    private int version_;
    /**
     * Starts as Bytes.EMPTY, so getKeyValue returns an empty byte string rather than null when the
     * value was never set.
     */
    private Bytes keyValue_ = Bytes.EMPTY;

    public static final class Builder extends LiteMessage.Builder<KeyWrapperMessage, KeyWrapperMessage.Builder> implements MessageOrBuilder {
        public Builder() {
            super(KeyWrapperMessage.DEFAULT_INSTANCE);
        }
    }

    static {
        KeyWrapperMessage keyWrapperMessage = new KeyWrapperMessage();
        DEFAULT_INSTANCE = keyWrapperMessage;
        LiteMessage.registerDefaultInstance(KeyWrapperMessage.class, keyWrapperMessage);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyWrapperMessage parseFrom(Bytes bytes, ExtensionLookup extensionLookup) {
        return LiteMessage.parseFrom(DEFAULT_INSTANCE, bytes, extensionLookup);
    }

    public static KeyWrapperMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void clearVersion(KeyWrapperMessage keyWrapperMessage) {
        keyWrapperMessage.version_ = 0;
    }

    public static void setKeyValue(KeyWrapperMessage keyWrapperMessage, Bytes.Literal value) {
        // getClass throws NullPointerException for a null message before any field is written; the
        // value itself is stored without a check.
        keyWrapperMessage.getClass();
        keyWrapperMessage.keyValue_ = value;
    }

    public static void setPublicKey(KeyWrapperMessage keyWrapperMessage, PublicKeyMessage value) {
        keyWrapperMessage.getClass();
        keyWrapperMessage.publicKey_ = value;
    }

    public final Bytes getKeyValue() {
        return this.keyValue_;
    }

    public final PublicKeyMessage getPublicKey() {
        PublicKeyMessage publicKey = this.publicKey_;
        // An unset public key reads as the PublicKeyMessage default instance, never as null.
        return publicKey == null ? PublicKeyMessage.getDefaultInstance() : publicKey;
    }

    public final int getVersion() {
        return this.version_;
    }

    @Override
    public final Object dynamicMethod(LiteMessage.Method method) {
        // Ordinal 0 returns byte 1, 1 returns null, 2 the schema listing the fields in number
        // order, 3 a new empty message, 4 a new Builder, 5 the default instance and 6 the shared
        // parser; any other ordinal throws UnsupportedOperationException.
        int ordinal = method.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                return null;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal != 6) {
                                throw new UnsupportedOperationException();
                            }
                            MessageParser<KeyWrapperMessage> parser = PARSER;
                            if (parser == null) {
                                // The second check inside the class lock keeps two threads from
                                // both creating and publishing a parser.
                                synchronized (KeyWrapperMessage.class) {
                                    parser = PARSER;
                                    if (parser == null) {
                                        parser = new LiteMessage.DefaultParser<>(DEFAULT_INSTANCE);
                                        PARSER = parser;
                                    }
                                }
                            }
                            return parser;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Builder();
                }
                return new KeyWrapperMessage();
            }
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_", "publicKey_"});
        }
        return (byte) 1;
    }
}
