/*
 * Holds an APDU's type and body length, and encodes them as the four-byte header that starts the
 * message.
 */
package com.pelbera.digitalhealth.novopen.sdk.nfc.phdc;

import com.pelbera.digitalhealth.novopen.sdk.nfc.ByteArray;

import java.io.Serializable;

/**
 * The head of an APDU: its type and the length of what follows.
 */
public final class ApduChoice implements Serializable {
    private static final long serialVersionUID = 1L;

    public final ApduType type;
    public final int length;

    public ApduChoice(ApduType type, int length) {
        this.type = type;
        this.length = length;
    }

    public ByteArray toByteArray() {
        // Writes two big-endian bytes for each field: PresentationAPDU (0xE700) with length 54
        // gives E7 00 00 36. ByteArray.of keeps only each value's low eight bits, so a length
        // above 65535 loses its high bits.
        return ByteArray.of(type.code >> 8, type.code, length >> 8, length);
    }

    @Override
    public String toString() {
        return "ApduChoice{type=" + type + ", length=" + length + "}";
    }
}
