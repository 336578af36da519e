/*
 * Rx mapping function that first passes a Numera response to the service's handleResponse with a
 * null second argument, then yields a Boolean.
 */
package unnamed;

import com.torvodor.app.network.NumeraWebApi;

public final class NumeraResponseHandler implements io.reactivex.functions.Function {
    public final int type;
    public final NumeraNetworkServiceImpl processor;

    public NumeraResponseHandler(NumeraNetworkServiceImpl numeraResponseProcessor, int i) {
        this.type = i;
        this.processor = numeraResponseProcessor;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                NumeraWebApi.NumeraResponse<Boolean> numeraResponse = (NumeraWebApi.NumeraResponse) obj;
                this.processor.handleResponse(numeraResponse, null);
                // Type 0 returns the response's own Boolean result after handling; an exception
                // from handleResponse ends the mapping with that error.
                return (Boolean) numeraResponse.getResult();
            default:
                this.processor.handleResponse((NumeraWebApi.NumeraResponse) obj, null);
                // Every other type reports TRUE whatever the response carried.
                return Boolean.TRUE;
        }
    }
}
