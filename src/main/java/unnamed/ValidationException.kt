/*
 * Exception that passes its message together with the code 2 to CodedException.
 */
package unnamed

class ValidationException(message: String) :
        CodedException(message, 2)
