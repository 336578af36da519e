/*
 * Readable value whose getValue returns it as a String.
 */
package unnamed;

public interface ValueProvider4 extends ReadableValue {

  String getValue();
}
