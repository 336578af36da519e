/*
 * Job contract that can also report its cancellation exception, possibly null.
 */
package unnamed

import java.util.concurrent.CancellationException

interface CancellableJob : CoroutineJob {
    fun getCancellationException() : CancellationException?
}
