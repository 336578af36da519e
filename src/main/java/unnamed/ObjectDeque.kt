/*
 * Holds deque state as public fields: a 16-slot array, head index and size.
 */
package unnamed

class ObjectDeque<T> {
    @JvmField
    var elements: Array<Any?> = arrayOfNulls(16)
    @JvmField
    var head = 0
    @JvmField
    var size = 0

}
