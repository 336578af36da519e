/*
 * Wraps an OkHttp request that can run blocking or by callback, be canceled, and come from a
 * factory.
 */
package unnamed

import okhttp3.Request
import okhttp3.Response

interface CancellableRequest : Cloneable {

    val isCanceled: Boolean

    fun cancel()

    fun request(): Request?

    fun execute(): Response?

    fun enqueue(callback: ResponseCallback?)

    interface RequestCallFactory {
        fun create(request: Request?): CancellableRequest
    }
}
