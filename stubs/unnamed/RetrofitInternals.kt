/*
 * Stand-ins for the parts of Retrofit that its copies (ResponseCallback, CallbackRunner) name under other names: the
 * served call, response and HTTP failure, and the suspending call's continuation (`ResultSinkImpl`), which takes a
 * response body or a failure made by `ResultWrapper.failure`.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation

typealias RequestCall<T> = retrofit2.Call<T>

typealias HttpResult<T> = retrofit2.Response<T>

typealias bb1 = retrofit2.HttpException

class ResultSinkImpl(private val continuation: CancellableContinuation<Any?>) {
    /** Resumes the call's coroutine with [value], or with the failure that [value] wraps. */
    fun deliver(value: Any?) {
        continuation.resumeWith(if (value is Result<*>) value as Result<Any?> else Result.success(value))
    }
}

object ResultWrapper {
    @JvmStatic fun failure(error: Throwable): Any = Result.failure<Any?>(error)
}

/** The three parts of a dispatched result: the dispatcher, the task that it triggers and the result. */
interface ResultDispatcher

fun interface TaskHandle {
    fun trigger()
}

interface ResultPayload
