package unnamed;

/** Bytes as a parser hands them on. */
public interface ByteData extends ParsedMessage {
}
