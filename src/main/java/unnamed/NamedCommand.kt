/*
 * A named command whose execute takes any arguments and returns R.
 */
package unnamed

interface NamedCommand<R> {
    fun execute(vararg arguments: Any?): R
    val name: String
}
