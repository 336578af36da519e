/* Stand-ins for the runtime's first and singleOrNull of an array, as the copies name them. */
package unnamed

fun <T> firstElement(array: Array<out T>) = array.first()

fun <T> singleElement(array: Array<out T>) = array.singleOrNull()
