package unnamed;

import com.pelbera.digitalhealth.novopen.sdk.SdkError;
import com.pelbera.digitalhealth.novopen.sdk.SdkModel;

import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * An SdkStateHolder holds the most recent {@link SdkModel} and the last error.
 * It also notifies any registered listeners of state changes and errors.
 */
public final class SdkStateHolder {
    /**
     * Shared holder; every caller of INSTANCE sees the same listeners, state and lastError.
     */
    public static final SdkStateHolder INSTANCE = new SdkStateHolder();
    
    /**
     * Registered listeners.
     */
    public final HashSet<Registration> listeners = new HashSet<>();
    public SdkError lastError = null;
    public SdkModel state = new SdkModel();
    
    /**
     * Dispatches a runnable on the SDK executor.
     *
     * @param runnable the runnable to run.
     */
    public static void runOnSdkThread(Runnable runnable) {
        // Runs before the component is read and cast, so nothing is dispatched before the manager
        // is initialized.
        ComponentManager.checkInitialized();
        ComponentManager.instance.executor_.execute(runnable);
    }
    
    /**
     * Each task gets the new state directly. The field changes only after all tasks are queued, so
     * an executor that runs tasks inline still sees the old value in state.
     */
    public final void updateState(SdkModel state) {
        for (Registration registration : listeners) {
            registration.executor.execute(new StateUpdateTask(2, registration, state));
        }
        this.state = state;
    }
    
    public final void notifyError(SdkError error) {
        // The error is kept only while nobody is listening.
        if (listeners.size() == 0) {
            lastError = error;
        }
        // With listeners present, the error goes only to them and lastError keeps its earlier
        // value.
        for (Registration registration : listeners) {
            registration.executor.execute(new ErrorNotifyTask(2, registration, error));
        }
    }
    
    public final void onNfcState(SdkModel.NfcState nfcState) {
        // The NFC state is handled on the SDK executor, not on the calling thread.
        runOnSdkThread(new NfcStateTask(5, this, nfcState));
    }
    
    /**
     * A listener registration. Two registrations are equal when their callbacks are equal.
     */
    public static final class Registration {
        public final SdkListener callback;
        public final Executor executor;
        
        public Registration(SdkListener callback, Executor executor) {
            this.callback = callback;
            this.executor = executor;
        }
        
        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Registration that = (Registration) o;
            // Only the callback decides equality. A second registration of the same callback with
            // another executor is not added to the HashSet, and the first executor stays.
            return Objects.equals(callback, that.callback);
        }
        
        @Override
        public final int hashCode() {
            return Objects.hash(callback);
        }
    }
    
}
