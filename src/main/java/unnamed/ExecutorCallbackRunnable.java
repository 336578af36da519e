/*
 * Registers a listener and its executor with an SdkStateHolder, then replays the holder's current
 * model, and any stored error, to that listener alone through its executor.
 */
package unnamed;

import com.pelbera.digitalhealth.novopen.sdk.SdkError;
import com.pelbera.digitalhealth.novopen.sdk.SdkModel;

import java.util.concurrent.Executor;

public final class ExecutorCallbackRunnable implements Runnable {
    public final SdkListener callback;
    public final Executor executor;
    public final SdkStateHolder owner;

    public ExecutorCallbackRunnable(SdkStateHolder sdkStateHolder, SdkListener sdkConsumer, MainThreadExecutor callbackExecutor) {
        this.owner = sdkStateHolder;
        this.callback = sdkConsumer;
        this.executor = callbackExecutor;
    }

    @Override
    public final void run() {
        SdkStateHolder sdkStateHolder = this.owner;
        SdkListener sdkCallback = this.callback;
        Executor executor2 = this.executor;
        SdkStateHolder sdkStateHolder2 = SdkStateHolder.INSTANCE;
        SdkStateHolder.Registration registration = new SdkStateHolder.Registration(sdkCallback, executor2);
        // The registration is added before the replay is posted, so the listener is already in the
        // collection for any change broadcast after this point.
        sdkStateHolder.listeners.add(registration);
        SdkModel sdkState = sdkStateHolder.state;
        // the new listener gets the current state first
        executor2.execute(new StateUpdateTask(2, registration, sdkState));
        if (sdkStateHolder.lastError != null) {
            SdkStateHolder sdkStateHolder3 = SdkStateHolder.INSTANCE;
            SdkError sdkError = sdkStateHolder.lastError;
            // a pending error is delivered once, then cleared
            executor2.execute(new ErrorNotifyTask(2, registration, sdkError));
            // Because it is cleared here, a listener registered later gets no stale error; only
            // the first listener registered while an error is pending receives it.
            sdkStateHolder.lastError = null;
        }
    }
}
