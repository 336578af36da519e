package unnamed;

/**
 * What a {@link BytesParser} makes of the bytes of a reply.
 */
public interface ParsedMessage {
}
