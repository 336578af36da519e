package unnamed;

/**
 * Stand-in for protobuf-lite's GeneratedMessageLite under the name that GeneratedInfoFactory uses, whose operations are
 * numbered from 1: 3 builds the message info.
 */
public abstract class EmbeddedProtoMessage<M extends EmbeddedProtoMessage<M, B>, B extends LiteMessage.Builder<M, B>> extends LiteMessage<M, B> {
    public static EmbeddedProtoMessage defaultInstanceOf(Class<? extends EmbeddedProtoMessage> type) {
        return (EmbeddedProtoMessage) defaultFor(type);
    }

    public final Object runMethod(int method) {
        return dynamicMethod(Method.values()[method - 1]);
    }
}
