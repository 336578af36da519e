package unnamed;

/**
 * The codes of an {@link SdkException}'s cause.
 */
public enum ExceptionCause {
}
