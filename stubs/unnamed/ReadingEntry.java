/* Stand-in for the entry message of ReadingListMessage's list (protobuf-lite). */
package unnamed;

public final class ReadingEntry extends LiteMessage {
    private static final ReadingEntry DEFAULT_INSTANCE = new ReadingEntry();
    static {
        registerDefaultInstance(ReadingEntry.class, DEFAULT_INSTANCE);
    }

    public static ReadingEntry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
