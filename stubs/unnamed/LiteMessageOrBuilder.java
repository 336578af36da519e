/* Stand-in for protobuf-lite's interface of messages and their builders. */
package unnamed;

public interface LiteMessageOrBuilder {
}
