/* Stand-in for the measurement's audience summary message (protobuf-lite): two bit sets packed in longs, the latest
   time per index and the values per index. */
package unnamed;

import java.util.List;

public final class ChannelSummary extends LiteMessage {
    private static final ChannelSummary DEFAULT_INSTANCE = new ChannelSummary();
    static {
        registerDefaultInstance(ChannelSummary.class, DEFAULT_INSTANCE);
    }

    public ProtoList highBits = ProtoArrayList.EMPTY;
    public ProtoList lowBits = ProtoArrayList.EMPTY;
    public ProtoList timestamps = ProtoArrayList.EMPTY;
    public ProtoList values = ProtoArrayList.EMPTY;

    public static LiteMessageBuilder newBuilder() {
        return (LiteMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setHighBits(ChannelSummary summary, List bits) {
        summary.highBits = new ProtoArrayList(bits);
    }

    public static void setLowBits(ChannelSummary summary, List bits) {
        summary.lowBits = new ProtoArrayList(bits);
    }

    public static void setTimestamps(ChannelSummary summary, List timestamps) {
        summary.timestamps = new ProtoArrayList(timestamps);
    }

    public static void setValues(ChannelSummary summary, List values) {
        summary.values = new ProtoArrayList(values);
    }
}
