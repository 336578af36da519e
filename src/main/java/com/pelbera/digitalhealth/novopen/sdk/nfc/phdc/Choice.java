package com.pelbera.digitalhealth.novopen.sdk.nfc.phdc;

import java.io.Serializable;

/**
 * The head of a DATA-apdu message: its choice code and the length of what follows.
 */
public final class Choice implements Serializable {
    private static final long serialVersionUID = 1L;

    public final int type;
    public final int length;

    public Choice(int type, int length) {
        this.type = type;
        this.length = length;
    }

    @Override
    public String toString() {
        return String.format("Choice{type=0x%04X, length=%d}", type, length);
    }
}
