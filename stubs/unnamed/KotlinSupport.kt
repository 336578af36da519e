/* Stand-in for the Kotlin runtime's helpers that the copies call through KotlinSupport: here, an array's elements as a list. */
package unnamed

object KotlinSupport {
    fun fromArray(values: Array<Any?>) = values.toList()
}
