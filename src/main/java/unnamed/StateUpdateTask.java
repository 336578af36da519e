/*
 * Delivers one state: the registration and state are fixed at construction, and run passes that
 * state to the registration's callback. As a Runnable, the task can be posted to run later.
 */
package unnamed;

import com.pelbera.digitalhealth.novopen.sdk.SdkModel;

/**
 * Hands a state to one registered listener.
 */
public final class StateUpdateTask implements Runnable {
    public final int kind;
    public final SdkStateHolder.Registration registration;
    public final SdkModel state;

    public StateUpdateTask(int kind, SdkStateHolder.Registration registration, SdkModel state) {
        this.kind = kind;
        this.registration = registration;
        this.state = state;
    }

    @Override
    public void run() {
        registration.callback.accept(state);
    }
}
