/*
 * A readable value whose getValue is narrowed to return a ValueState.
 */
package unnamed;

public interface ValueSource extends ReadableValue
{
    ValueState getValue();
}
