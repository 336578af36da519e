package unnamed

import java.io.IOException

/**
 * Unchecked wrapper around an [IOException].
 */
class IoWrapperException(val exception: IOException) : RuntimeException(exception) {
    /**
     * Starts as the wrapped exception but, unlike exception, can be reassigned.
     */
    var wrappedCause: IOException = exception
}
