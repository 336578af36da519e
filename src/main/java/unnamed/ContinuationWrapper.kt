/*
 * Coroutine that passes results on to a wrapped continuation and reports that continuation as its
 * caller frame for stack traces.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

open class ContinuationWrapper<T>(
        val delegate: Continuation<T>,
        context: CoroutineContext): AbstractCoroutine<T>(context, true), CoroutineStackFrame {
    override fun resume(value: Any?) {
        val result = toResult<T>(value)
        delegate.resumeWith(result)
    }

    final override val callerFrame: CoroutineStackFrame? get() = delegate as? CoroutineStackFrame

    override fun getStackTraceElement(): StackTraceElement? = null

    override fun dispatchResume(handler: Any?) {
        // Unlike resume, this goes through intercepted(delegate) and a cancellable resume rather
        // than calling the delegate directly.
        resumeCancellableWith(intercepted(delegate), toResult(handler), null)
    }

    final override fun isCancellable(): kotlin.Boolean {
        return true
    }
}
