/* Stand-in for protobuf-lite's interface of messages and their builders under the name that the measurement's copies
   give it: MessageOrBuilder. */
package unnamed;

public interface LiteMessageOrBuilder extends MessageOrBuilder {
}
