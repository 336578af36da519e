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

    /** Runs the call on this thread: its result, or the fallback where it has none; a failure is thrown. */
    public T blockingGet(T fallback) throws Exception {
        T result = execute();
        return result != null ? result : fallback;
    }

    /** The same as {@link #blockingGet}, under the name that the coroutine callers use. */
    public T awaitOrDefault(T fallback) throws Exception {
        return blockingGet(fallback);
    }

    /** The same as {@link #blockingGet}, under the name that the agreements' network check uses. */
    public T valueOrDefault(T fallback) throws Exception {
        return blockingGet(fallback);
    }
}
