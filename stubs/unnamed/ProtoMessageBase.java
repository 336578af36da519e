package unnamed;

/**
 * Stand-in for protobuf-lite's GeneratedMessageLite under the other names that VersionedKeyValue and
 * ChaCha20Poly1305KeyManager use: its operations, default registration, parsing, builder and parser.
 */
public abstract class ProtoMessageBase<M extends ProtoMessageBase<M, B>, B extends ProtoMessageBase.BuilderBase<M, B>>
        extends LiteMessage<M, B> {
    public enum Operation {
        GET_MEMOIZED_IS_INITIALIZED, SET_MEMOIZED_IS_INITIALIZED, BUILD_MESSAGE_INFO, NEW_MUTABLE_INSTANCE, NEW_BUILDER,
        GET_DEFAULT_INSTANCE, GET_PARSER
    }

    public abstract Object invokeOperation(Operation operation);

    @Override
    public final Object dynamicMethod(Method method) {
        return invokeOperation(Operation.values()[method.ordinal()]);
    }

    public static <T extends ProtoMessageBase<T, ?>> void registerDefault(Class<T> type, T instance) {
        registerDefaultInstance(type, instance);
    }

    public static <T extends ProtoMessageBase<T, ?>> T parseMessage(T defaultInstance, ProtoBytes bytes, ExtensionLookup registry) {
        return parseFrom(defaultInstance, bytes, registry);
    }

    public static class BuilderBase<M extends ProtoMessageBase<M, B>, B extends BuilderBase<M, B>> extends LiteMessage.Builder<M, B> {
        public BuilderBase(M defaultInstance) {
            super(defaultInstance);
        }
    }

    public static class InstanceParser<T extends ProtoMessageBase<T, ?>> extends LiteMessage.DefaultParser<T> {
        public InstanceParser(T defaultInstance) {
            super(defaultInstance);
        }
    }
}
