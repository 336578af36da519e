/*
 * A protobuf-style message holding an int version (field 1) and a bytes key value (field 3) on top
 * of ProtoMessageBase. invokeOperation dispatches on the operation's ordinal to create instances
 * and builders, return schema info, hand out the shared default instance, or lazily create the
 * parser. The static initializer registers that default instance, and builders, the parser and
 * parseFrom all start from it. Field updates go through static methods that take the target
 * instance.
 */
package unnamed;

/**
 * Represents a key/value entry consisting of a value paired with its version.
 */
public final class VersionedKeyValue extends
        ProtoMessageBase<VersionedKeyValue, VersionedKeyValue.Builder> implements
        MessageOrBuilder {
    public VersionedKeyValue() {
    }

    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * Starts at 0, and clearVersion resets it to 0.
     */
    private int version_;

    /**
     * @return The version.
     */
    public final int getVersion() {
        return version_;
    }

    public static void clearVersion(VersionedKeyValue instance) {

        instance.version_ = 0;
    }

    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    private ProtoBytes keyValue_;

    {
        // Each new instance starts with an empty bytes value instead of null.
        keyValue_ = ProtoBytes.EMPTY;
    }

    /**
     * @return The keyValue.
     */
    public final ProtoBytes getKeyValue() {
        return keyValue_;
    }

    /**
     * @param value The keyValue to set.
     */
    public static void setKeyValue(VersionedKeyValue instance, ProtoBytes.Literal value) {
        // Fails with NullPointerException for a null instance before writing. The value itself is
        // not checked.
        instance.getClass();

        instance.keyValue_ = value;
    }

    @Override
    public final Object invokeOperation(ProtoMessageBase.Operation method) {
        // Each case is an Operation ordinal. Any ordinal without a case throws
        // UnsupportedOperationException.
        switch (method.ordinal()) {
            case 3: {
                return new VersionedKeyValue();
            }
            case 4: {
                return new VersionedKeyValue.Builder();
            }
            case 2: {
                // These names must match the private fields, since the schema info refers to them
                // by name.
                Object[] objects = new Object[]{
                        "version_",
                        "keyValue_",
                };
                String info =
                        "";
                return new MessageSchemaInfo(VersionedKeyValue.DEFAULT_INSTANCE, info, objects);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser<VersionedKeyValue> parser = PARSER;
                // PARSER is volatile, so a thread that sees it non-null sees a fully built parser.
                // The second check inside the lock stops two threads from each creating one.
                if (parser == null) {
                    synchronized (VersionedKeyValue.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new ProtoMessageBase.InstanceParser<VersionedKeyValue>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final VersionedKeyValue DEFAULT_INSTANCE;

    static {
        // Registering at class load lets the base class find the default instance for this type.
        // DEFAULT_INSTANCE must be set before any builder or parser is made, because both take it.
        VersionedKeyValue defaultInstance = new VersionedKeyValue();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessageBase.registerDefault(VersionedKeyValue.class, defaultInstance);
    }

    public static VersionedKeyValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Builder for VersionedKeyValue
     */
    public static final class Builder extends
            ProtoMessageBase.BuilderBase<VersionedKeyValue, VersionedKeyValue.Builder> implements
            MessageOrBuilder {
        public Builder() {
            // Each builder starts from the shared default instance.
            super(DEFAULT_INSTANCE);
        }

    }

    private static volatile MessageParser<VersionedKeyValue> PARSER;

    public static VersionedKeyValue.Builder newBuilder() {
        return (VersionedKeyValue.Builder) DEFAULT_INSTANCE.createBuilder();
    }


    public static VersionedKeyValue parseFrom(ProtoBytes data, ExtensionLookup extensionRegistry) {
        // Parsing starts from the default instance and resolves extensions through the given
        // registry.
        return ProtoMessageBase.parseMessage(DEFAULT_INSTANCE, data, extensionRegistry);
    }
}
