/* Stand-in for the nested message field of ProtoMessage (protobuf-lite). */
package unnamed;

public final class NestedMessage extends LiteMessage {
    private static final NestedMessage DEFAULT_INSTANCE = new NestedMessage();
    static {
        registerDefaultInstance(NestedMessage.class, DEFAULT_INSTANCE);
    }

    public static NestedMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
