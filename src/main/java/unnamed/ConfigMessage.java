/*
 * Lite protocol-buffer style message holding a label string and a list of items, with one
 * registered default instance. dynamicMethod answers the runtime's numbered requests: 1 yields the
 * byte 1, 3 the schema info, 4 a new message, 5 a builder, 6 the default instance, and any other
 * number null.
 */
package unnamed;

public final class ConfigMessage extends LiteMessage implements LiteMessageOrBuilder {
    public ConfigMessage() {
        this.label_ = "";
        this.items_ = ProtoArrayList.EMPTY;
    }

    private int bitField0_;
    private String label_;
    private ProtoList items_;

    @Override
    public final Object dynamicMethod(int method) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", EntityValue.class});
            case 3:
                return new ConfigMessage();
            case 4:
                return new MessageBuilder(0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    private static final ConfigMessage DEFAULT_INSTANCE;

    public static ConfigMessage getDefaultInstance() {
        return ConfigMessage.DEFAULT_INSTANCE;
    }

    public final String getLabel() {
        return this.label_;
    }

    public final ProtoList getItems() {
        return this.items_;
    }

    static {
        // The default instance is created and registered during static initialization, so it
        // exists before any call to getDefaultInstance.
        DEFAULT_INSTANCE = new ConfigMessage();
        LiteMessage.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }
}
