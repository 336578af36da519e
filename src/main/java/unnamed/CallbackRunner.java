/*
 * Runnable that carries three untyped objects and an integer kind, and interprets them according
 * to the kind when it runs. For any kind other than 0, it delivers a Retrofit response to a
 * ResponseCallback on behalf of a forwarding call.
 */
package unnamed;

import java.io.IOException;

public final class CallbackRunner implements Runnable {

    /**
     * These three objects are cast according to kind. For the default kind they must be a
     * ForwardingCallback, a ResponseCallback and a retrofit2.Response, or run throws
     * ClassCastException.
     */
    public final Object owner;
    public final Object handler;
    public final Object result;
    public final int kind;

    public CallbackRunner(final int kind, final Object owner, final Object handler, final Object result) {
        this.kind = kind;
        this.owner = owner;
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                final ResultDispatcher dispatcher = (ResultDispatcher) this.owner;
                final TaskHandle task = (TaskHandle) this.handler;
                final ResultPayload payload = (ResultPayload) this.result;
                dispatcher.getClass();
                task.trigger();
                payload.getClass();
                throw null;
            default:
                final CallbackExecutorFactory.ForwardingCall.ForwardingCallback forwarding =
                        (CallbackExecutorFactory.ForwardingCall.ForwardingCallback) this.owner;
                final ResponseCallback callback = (ResponseCallback) this.handler;
                final retrofit2.Response response = (retrofit2.Response) this.result;
                // Cancellation is checked when the runnable executes, not when the response
                // arrived. A call cancelled in between therefore reports an IOException through
                // onFailure instead of passing on the response.
                if (forwarding.this$0.delegate.isCanceled()) {
                    callback.onFailure(forwarding.this$0, new IOException("Canceled"));
                } else {
                    callback.onResponse(forwarding.this$0, response);
                }
        }
    }
}
