/*
 * Stand-in for the Kotlin runtime's helpers that the copies call through KotlinSupport: here, an array's elements as a
 * list, and the mark of a lazy value not yet computed.
 */
package unnamed

object KotlinSupport {
    @JvmField
    val UNINITIALIZED_VALUE = Any()

    fun fromArray(values: Array<Any?>) = values.toList()
}
