/*
 * RuntimeException subclass carrying only a message, with no cause.
 */
package unnamed

class RuntimeFailureException(message: String) : RuntimeException(message)
