/* Stand-in for protobuf-lite's message builder: its instance is copied before a change once it has been built
   (shared), as the setters' callers check. */
package unnamed;

public class LiteMessageBuilder {
    public LiteMessage instance;
    public boolean shared;

    public LiteMessageBuilder(LiteMessage defaultInstance) {
        this.instance = (LiteMessage) defaultInstance.dynamicMethod(4);
    }

    public final void copyOnWrite() {
        instance = instance.copy(false);
    }

    public final LiteMessage build() {
        shared = true;
        return instance.copy(true);
    }
}
