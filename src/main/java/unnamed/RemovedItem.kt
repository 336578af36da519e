/*
 * Holds a LinkedListNode and prints it as Removed[item].
 */
package unnamed

class RemovedItem(@JvmField val item: LinkedListNode) {
    override fun toString(): String = "Removed[$item]"
}
