/*
 * Continuation wrapper that declines to handle any exception passed to it.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class NonCancellableTask<T>(
    delegate: Continuation<T>,
    context: CoroutineContext
) : ContinuationWrapper<T>(delegate, context) {
    /**
     * Returns false whatever the exception is.
     */
    override fun handlesException(e: Throwable): Boolean {
        return false
    }
}
