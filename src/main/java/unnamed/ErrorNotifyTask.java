/*
 * Bundles an error with the registration whose callback should receive it, plus an int kind, as a
 * Runnable; run passes the error to that registration's callback through onError.
 */
package unnamed;

import com.pelbera.digitalhealth.novopen.sdk.SdkError;

/**
 * Hands an error to one registered listener.
 */
public final class ErrorNotifyTask implements Runnable {
    public final int kind;
    public final SdkStateHolder.Registration registration;
    public final SdkError error;

    public ErrorNotifyTask(int kind, SdkStateHolder.Registration registration, SdkError error) {
        this.kind = kind;
        this.registration = registration;
        this.error = error;
    }

    @Override
    public void run() {
        registration.callback.onError(error);
    }
}
