/*
 * Lite message type holding a name, a value and a nested message. One default instance is created
 * and registered with the message runtime in the static block, and dynamicMethod answers the
 * runtime's numbered requests.
 */
package unnamed;

public final class ProtoMessage extends LiteMessage implements LiteMessageOrBuilder {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int bitField;
    private NestedMessage innerValue;
    private String name = "";
    private String value = "";

    static {
        ProtoMessage protoMessage = new ProtoMessage();
        DEFAULT_INSTANCE = protoMessage;
        LiteMessage.registerDefaultInstance(ProtoMessage.class, protoMessage);
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Traced: 1 returns the byte 1, 3 returns schema info built around the default instance, 4
        // a new empty message, 5 a new builder, and 6 the default instance; 2 and any other number
        // return null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ProtoMessageBuilder(0);
                }
                return new ProtoMessage();
            }
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
        }
        return (byte) 1;
    }
}
