/*
 * Extends a value argument with a non-null value of any type.
 */
package unnamed

interface ValueProvider : ValueArgument {

    val value: Any
}
