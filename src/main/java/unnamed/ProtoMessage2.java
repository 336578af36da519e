package unnamed;

/**
 * Declares a message that exposes its number, descriptor, builders and byte form, and can take a
 * source; Mutable adds Cloneable.
 */
public interface ProtoMessage2 extends MessageBase {

	int getNumber();

	MessageSchema.Descriptor getDescriptor();

	BuilderFactory.Builder getSubBuilder();

	void setSource(MessageSource source);

	byte[] toByteArray();

	BuilderFactory.Builder getBuilder();

	interface Mutable extends MessageBase, Cloneable {}
}
