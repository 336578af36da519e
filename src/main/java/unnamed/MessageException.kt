/*
 * Exception that carries only a message, with an empty companion object that companion extensions
 * can attach to.
 */
package unnamed

class MessageException(message: String) : Exception(message) {
    companion object
}
