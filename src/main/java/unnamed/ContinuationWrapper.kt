package unnamed

open class ContinuationWrapper<T>(
        private val delegate: Continuation<T>,
        context: CoroutineContext): AbstractCoroutine<T>(context, true), CoroutineStackFrame {
    override fun resume(value: Any?) {
        // Converts the completion state into a Result before resuming the delegate.
        val result = CompletionStates.recoverResult(value)
        delegate.resumeWith(result)
    }

    /**
     * Exposes the delegate as the caller frame, or null when it isn't one.
     */
    final override fun getCallerFrame(): CoroutineStackFrame? = delegate as? CoroutineStackFrame

    override fun dispatchResume(handler: Any?) {
        // Resumes through the intercepted delegate, so resumption goes through its interceptor.
        ResumeSupport.resumeCancellableWith(CoroutineHelpers.intercepted(delegate), CompletionStates.recoverResult(handler), null)
    }

    final override fun isCancellable(): kotlin.Boolean {
        return true
    }
}
