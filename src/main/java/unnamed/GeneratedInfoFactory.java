/*
 * Supplies the message layout for EmbeddedProtoMessage subclasses by asking the class's default
 * instance to run operation 3. Any other class is rejected.
 */
package unnamed;

/** Provides message info for generated message classes. */
public final class GeneratedInfoFactory implements  MessageInfoProvider {

  public static final GeneratedInfoFactory INSTANCE = new GeneratedInfoFactory();

  @Override
  public final MessageLayout messageInfoFor(Class messageType) {
    // Unsupported types fail here with a clear message before any reflective lookup.
    if (!EmbeddedProtoMessage.class.isAssignableFrom(messageType)) {
      throw new IllegalArgumentException("Unsupported message type: " + messageType.getName());
    }
    try {
      return (MessageLayout)
          EmbeddedProtoMessage.defaultInstanceOf(messageType.asSubclass(EmbeddedProtoMessage.class))
              .runMethod(3);
    } catch (Exception e) {
      // Any failure in the lookup is rethrown with the type name, including a result that is not a
      // MessageLayout.
      throw new RuntimeException("Unable to get message info for " + messageType.getName(), e);
    }
  }

  @Override
  public final boolean isSupported(Class messageType) {
    return EmbeddedProtoMessage.class.isAssignableFrom(messageType);
  }
}
