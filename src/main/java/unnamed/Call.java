package unnamed;

import java.util.concurrent.Callable;

/**
 * A web service call of the app: nothing is sent until {@link #execute} runs it, which returns its result or throws
 * its failure.
 */
public final class Call<T> {
    private final Callable<T> request;

    public Call(Callable<T> request) {
        this.request = request;
    }

    public T execute() throws Exception {
        return request.call();
    }
}
