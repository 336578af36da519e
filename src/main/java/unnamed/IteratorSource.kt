/*
 * Declares one operation: supplying an iterator over elements of type T.
 */
package unnamed

interface IteratorSource<T> {
    fun iterator(): Iterator<T>
}
