/*
 * Adds an int getValue accessor to the ReadableValue contract.
 */
package unnamed;

public interface HasValue extends ReadableValue {
    int getValue();
}
