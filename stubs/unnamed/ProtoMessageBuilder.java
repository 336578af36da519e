/* Stand-in for protobuf-lite's generated builder of ProtoMessage. */
package unnamed;

public final class ProtoMessageBuilder extends LiteMessageBuilder {
    public ProtoMessageBuilder(int unused) {
        super(ProtoMessage.getDefaultInstance());
    }
}
