/*
 * Pairs a result with the callback to run if cancelled with a cause.
 */
package unnamed

data class CompletedWithCancellation(val result: Any?, val onCancellation: (cause: Throwable) -> Unit)
