/* Stand-in for protobuf-lite's raw message info: a message's default instance, its encoded field info and the
   objects (field names, element classes) that the info names. */
package unnamed;

public final class MessageSchemaInfo {
    public final LiteMessage defaultInstance;
    public final String info;
    public final Object[] objects;

    public MessageSchemaInfo(LiteMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
