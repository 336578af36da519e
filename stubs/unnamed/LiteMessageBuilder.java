/* Stand-in for protobuf-lite's message builder under the name that the measurement's copies give it: LiteMessage's
   Builder, whose instance is copied before a change once it has been built (shared). */
package unnamed;

public class LiteMessageBuilder extends LiteMessage.Builder {
    public LiteMessageBuilder(LiteMessage defaultInstance) {
        super(defaultInstance);
    }
}
