/* Stand-in for the measurement's per-audience result message (protobuf-lite): the audience's id, whether it is new,
   its current and its earlier summary. */
package unnamed;

public final class ChannelRecord extends LiteMessage {
    private static final ChannelRecord DEFAULT_INSTANCE = new ChannelRecord();
    static {
        registerDefaultInstance(ChannelRecord.class, DEFAULT_INSTANCE);
    }

    public int channelId;
    public boolean enabled;
    public ChannelSummary summary;
    public ChannelSummary previousSummary;

    public static LiteMessageBuilder newBuilder() {
        return (LiteMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setChannelId(ChannelRecord record, int channelId) {
        record.channelId = channelId;
    }

    public static void setEnabled(ChannelRecord record, boolean enabled) {
        record.enabled = enabled;
    }

    public static void setSummary(ChannelRecord record, ChannelSummary summary) {
        record.summary = summary;
    }

    public static void setPreviousSummary(ChannelRecord record, ChannelSummary summary) {
        record.previousSummary = summary;
    }
}
