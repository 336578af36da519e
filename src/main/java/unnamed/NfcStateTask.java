package unnamed;

import com.pelbera.digitalhealth.novopen.sdk.SdkModel;

/**
 * Tells the listeners of a new NFC state, with the pens of the current state.
 */
public final class NfcStateTask implements Runnable {
    public final int kind;
    public final SdkStateHolder owner;
    public final SdkModel.NfcState nfcState;

    public NfcStateTask(int kind, SdkStateHolder owner, SdkModel.NfcState nfcState) {
        this.kind = kind;
        this.owner = owner;
        this.nfcState = nfcState;
    }

    @Override
    public void run() {
        SdkModel state = owner.state;
        owner.updateState(new SdkModel(null, state.a(), state.c(), nfcState));
    }
}
