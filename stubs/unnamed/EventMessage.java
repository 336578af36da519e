/* Stand-in for the measurement's event message (protobuf-lite): a name, a time and a duration. */
package unnamed;

public final class EventMessage extends LiteMessage {
    private static final EventMessage DEFAULT_INSTANCE = new EventMessage();
    static {
        registerDefaultInstance(EventMessage.class, DEFAULT_INSTANCE);
    }

    public String name = "";
    public long timestamp;
    public long duration;

    public static EventMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * This setter stores a null name as given, whereas protobuf-lite's generated string setters
     * throw NullPointerException on null.
     */
    public static void setName(EventMessage message, String name) {
        message.name = name;
    }

    public static void setTimestamp(EventMessage message, long timestamp) {
        message.timestamp = timestamp;
    }

    public static void setDuration(EventMessage message, long duration) {
        message.duration = duration;
    }
}
