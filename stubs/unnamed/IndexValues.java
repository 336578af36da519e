/* Stand-in for the measurement's index and values message (protobuf-lite) of an audience summary. */
package unnamed;

import java.util.List;

/**
 * setValues wraps the given list in a new ProtoArrayList, replacing any earlier values.
 */
public final class IndexValues extends LiteMessage {
    private static final IndexValues DEFAULT_INSTANCE = new IndexValues();
    static {
        registerDefaultInstance(IndexValues.class, DEFAULT_INSTANCE);
    }

    public int index;
    public ProtoList values = ProtoArrayList.EMPTY;

    public static LiteMessageBuilder newBuilder() {
        return (LiteMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setIndex(IndexValues message, int index) {
        message.index = index;
    }

    public static void setValues(IndexValues message, List values) {
        message.values = new ProtoArrayList(values);
    }
}
