/*
 * Completion handler that resumes the awaiting continuation from the job's state: a failure with
 * the stored cause on CompletedWithException, otherwise the unboxed value as success.
 */
package unnamed

class ContinuationResumer<T>(continuation: JobBase.AwaitContinuation<T>) :
    CompletionHandlerNode() {

    val continuation: CancellableContinuationBase<T> = continuation

    override fun invoke(cause: Throwable?) {
        val result = job.state
        if (result is CompletedWithException) {
            continuation.resumeWith(Result.failure(result.cause))
        } else {
            @Suppress("UNCHECKED_CAST")
            continuation.resumeWith(Result.success(JobStateUtils.unboxState(result) as T))
        }
    }
}
