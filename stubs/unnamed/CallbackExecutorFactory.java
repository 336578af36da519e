package unnamed;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stand-in for Retrofit's executor call adapter, which its copy CallbackRunner names: a call whose callbacks run on
 * the callback executor.
 */
public final class CallbackExecutorFactory {
    private CallbackExecutorFactory() {
    }

    public static final class ForwardingCall<T> implements Call<T> {
        public final Executor callbackExecutor;
        public final Call<T> delegate;

        public ForwardingCall(Executor callbackExecutor, Call<T> delegate) {
            this.callbackExecutor = callbackExecutor;
            this.delegate = delegate;
        }

        /** Takes the response callback of a suspending call (ResponseCallback). */
        @Override
        public void enqueue(Callback<T> callback) {
            // Retrofit's call accepts any Callback and rejects null with a NullPointerException.
            // This stub instead casts the callback to ResponseCallback, so any other callback type
            // fails with ClassCastException, and null is passed on unchecked.
            delegate.enqueue(new ForwardingCallback(this, (ResponseCallback) (Object) callback));
        }

        @Override
        public Response<T> execute() throws IOException {
            return delegate.execute();
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public Call<T> clone() {
            return new ForwardingCall<>(callbackExecutor, delegate.clone());
        }

        @Override
        public Request request() {
            return delegate.request();
        }

        @Override
        public Timeout timeout() {
            return delegate.timeout();
        }

        /** Hands the delegate's outcome to the callback on the callback executor. */
        public static final class ForwardingCallback implements Callback {
            public final ForwardingCall this$0;
            public final ResponseCallback callback;

            public ForwardingCallback(ForwardingCall call, ResponseCallback callback) {
                this.this$0 = call;
                this.callback = callback;
            }

            @Override
            public void onResponse(Call call, Response response) {
                this$0.callbackExecutor.execute(new CallbackRunner(1, this, callback, response));
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                this$0.callbackExecutor.execute(() -> callback.onFailure(this$0, t));
            }
        }
    }
}
