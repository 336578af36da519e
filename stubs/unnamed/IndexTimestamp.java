/* Stand-in for the measurement's index and time message (protobuf-lite) of an audience summary. */
package unnamed;

/**
 * Static setters write the index and timestamp straight into the given message's fields.
 */
public final class IndexTimestamp extends LiteMessage {
    private static final IndexTimestamp DEFAULT_INSTANCE = new IndexTimestamp();
    static {
        registerDefaultInstance(IndexTimestamp.class, DEFAULT_INSTANCE);
    }

    public int index;
    public long timestamp;

    public static LiteMessageBuilder newBuilder() {
        return (LiteMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setIndex(IndexTimestamp message, int index) {
        message.index = index;
    }

    public static void setTimestamp(IndexTimestamp message, long timestamp) {
        message.timestamp = timestamp;
    }
}
