/*
 * Stand-ins for the small parts of Guava that its copies (ArrayImmutableMap, AbstractIterable) name: the index check,
 * and the list type that AbstractIterable's subclasses are.
 */
package unnamed

import java.util.Objects

object Checks {
    /** Returns [index] if it lies in 0 until [size], else throws IndexOutOfBoundsException. */
    @JvmStatic fun checkElementIndex(index: Int, size: Int): Int = Objects.checkIndex(index, size)
}

/** The elements that an AbstractIterable prints. */
interface ElementList : Iterable<Any?>
