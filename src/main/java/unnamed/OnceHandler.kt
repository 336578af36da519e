/*
 * Completion handler that runs the wrapped handler at most once; the atomic compare-and-set on
 * _invoked lets only the first of several concurrent calls through.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class OnceHandler(private val handler: (Throwable?) -> Unit) : CompletionHandlerBase(), (Throwable?) -> Unit {
    @Volatile
    private var _invoked = 0
    override fun invoke(cause: Throwable?) { invokeOnce(cause) }
    override fun invokeOnce(cause: Throwable?) {
        if (INVOKED.compareAndSet(this, 0, 1)) handler.invoke(cause)
    }
    private companion object {
        val INVOKED = AtomicIntegerFieldUpdater.newUpdater(OnceHandler::class.java, "_invoked")
    }
}
