/*
 * Turns a raw byte array into a parsed message of type T.
 */
package unnamed;

@FunctionalInterface
public interface BytesParser<T extends ParsedMessage>  {
	
	T parse(byte[] bytes);
}
