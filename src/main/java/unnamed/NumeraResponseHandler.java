package unnamed;

import com.torvodor.app.network.NumeraResponseProcessor;
import com.torvodor.app.network.NumeraWebApi;

public final class NumeraResponseHandler implements Function1 {
    public final int type;
    public final NumeraResponseProcessor processor;

    public NumeraResponseHandler(NumeraResponseProcessor numeraResponseProcessor, int i) {
        this.type = i;
        this.processor = numeraResponseProcessor;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                NumeraWebApi.NumeraResponse<Boolean> numeraResponse = (NumeraWebApi.NumeraResponse) obj;
                this.processor.handleResponse(numeraResponse, null);
                return (Boolean) numeraResponse.getResult();
            default:
                this.processor.handleResponse((NumeraWebApi.NumeraResponse) obj, null);
                return Boolean.TRUE;
        }
    }
}
