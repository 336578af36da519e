/*
 * Thrown when no pen matches a serial, passing 3 to CodedException.
 */
package unnamed

class PenNotFoundException(message: String) : CodedException(message, 3)
