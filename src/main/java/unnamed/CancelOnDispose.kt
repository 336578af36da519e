/*
 * Wraps a Cancellable as a completion handler that cancels it whatever the cause.
 */
package unnamed

private class CancelOnDispose(private val job: Cancellable) : (Throwable?) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") ignored: Throwable?) {
        job.cancel()
    }
}
