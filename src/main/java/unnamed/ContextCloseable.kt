package unnamed

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Coroutine scope over a fixed context that cancels that context when closed.
 */
class ContextCloseable(context: CoroutineContext) : Closeable, CoroutineScope {

    /**
     * Cancels the Job in the context, if there is one; without a Job, nothing happens.
     */
    override fun close() {
        coroutineContext.cancel(null)
    }

    override val coroutineContext: CoroutineContext = context
}
