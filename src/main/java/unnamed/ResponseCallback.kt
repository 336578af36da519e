/*
 * Routes call outcomes into a ResultSinkImpl. A successful response delivers its body. An
 * unsuccessful response, wrapped in bb1, or a thrown failure is delivered as a ResultWrapper
 * failure instead.
 */
package unnamed

class ResponseCallback(sink: ResultSinkImpl):retrofit2.Callback<Any>{
    val idk: ResultSinkImpl = sink

    override fun onResponse(call: RequestCall<Any>, response: HttpResult<Any>) {
        if(response.isSuccessful()){
            idk.deliver(response.body())
        }else{
            idk.deliver(ResultWrapper.failure(bb1(response)))
        }
    }

    override fun onFailure(call: RequestCall<Any>, t: Throwable) {
        idk.deliver(ResultWrapper.failure(t))
    }
}
