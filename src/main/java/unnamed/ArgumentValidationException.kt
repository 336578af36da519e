/*
 * Open IllegalArgumentException subclass that carries only a message and can be extended further.
 */
package unnamed

open class ArgumentValidationException(message: String) : IllegalArgumentException(message)
