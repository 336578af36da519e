/*
 * Contract for resources that can be reset and report a count.
 */
package unnamed

interface StatefulResource {
    fun reset()

    fun count(): Int
}
