/*
 * Base for exceptions that carry an integer error code alongside their message.
 */
package unnamed

abstract class CodedException(
    final override val message: String,
    val error: Int
) : Exception(message)
