/*
 * Callback that cancels the held call for any throwable or null it receives.
 */
package unnamed

class CancelOnThrowable(val job: CancellableCall) : (Throwable?) -> Unit {
    override operator fun invoke(cause: Throwable?) {
        job.cancel()
    }
}
