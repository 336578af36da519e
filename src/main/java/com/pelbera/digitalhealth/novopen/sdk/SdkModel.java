package com.pelbera.digitalhealth.novopen.sdk;

/**
 * The SDK's state as its listeners get it: what last happened, and the pen it happened to.
 */
public final class SdkModel {

    public enum Action {
        NOVO_PEN_DISCOVERED,
        REGISTERED_NOVO_PEN_UPDATED
    }

    public enum NfcState {
    }

    private final Action action;
    private final NovoPen discoveredPen;
    private final NovoPen updatedPen;
    public final NfcState nfcState;

    /** The state before anything happened. */
    public SdkModel() {
        this(null, null, null, null);
    }

    public SdkModel(Action action, NovoPen discoveredPen, NovoPen updatedPen, NfcState nfcState) {
        this.action = action;
        this.discoveredPen = discoveredPen;
        this.updatedPen = updatedPen;
        this.nfcState = nfcState;
    }

    /** The pen that a metadata scan found. */
    public NovoPen a() {
        return discoveredPen;
    }

    public Action b() {
        return action;
    }

    /** The registered pen whose doses were read. */
    public NovoPen c() {
        return updatedPen;
    }
}
