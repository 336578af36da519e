/*
 * Calls iterator() on the wrapped iterable each time it is invoked.
 */
package unnamed

class IteratorSupplier(
    val iterable: Iterable<Any?>
) : () -> Iterator<Any?> {

    override operator fun invoke(): Iterator<Any?> = iterable.iterator()
}
