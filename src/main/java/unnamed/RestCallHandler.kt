package unnamed

import retrofit2.Call as RetrofitCall

/**
 * The web API's call handler: runs a call and gives its outcome as an ApiResult, the answer or the failure (an
 * HTTP error status included).
 */
class RestCallHandler : PenConverter {

    override fun convert(task: DeleteAccountTask): ApiResult<DeleteAccountResponse> = try {
        val response = (task.provide() as RetrofitCall<*>).execute()
        if (response.isSuccessful) ApiResult(DeleteAccountResponse(), null)
        else ApiResult(null, NetworkException(NetworkException.ErrorType.HTTP_OTHER_NETWORK_ERROR, "HTTP ${response.code()}"))
    } catch (e: Exception) {
        ApiResult(null, e)
    }
}
