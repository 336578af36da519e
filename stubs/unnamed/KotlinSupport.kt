/*
 * Stand-in for the Kotlin runtime's helpers that the copies call through KotlinSupport: here, an array's elements as a
 * list, the mark of a lazy value not yet computed, and a resumed result's failure thrown.
 */
package unnamed

object KotlinSupport {
    @JvmField
    val UNINITIALIZED_VALUE = Any()

    fun fromArray(values: Array<Any?>) = values.toList()

    @JvmStatic
    fun throwOnFailure(result: Any?) {
        if (result is CoroutineFailure) throw result.exception
    }
}
