/* Stand-in for protobuf-lite's generated builder of ReadingListMessage. */
package unnamed;

public final class ReadingListBuilder extends LiteMessageBuilder {
    public ReadingListBuilder(int unused) {
        super(ReadingListMessage.getDefaultInstance());
    }
}
