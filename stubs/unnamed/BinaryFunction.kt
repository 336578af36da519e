/* Stand-in for Kotlin's Function2 as the copies name it: a function of two arguments. */
package unnamed

interface BinaryFunction {
    fun invoke(first: Any?, second: Any?): Any?
}
