/*
 * Gives each instruction the tag layer uses its numeric instruction byte, read through the public
 * code field.
 */
package com.pelbera.digitalhealth.novopen.sdk.nfc.tag;

public enum InstructionCode {

    SELECT(0xA4), READ_BINARY(0xB0), UPDATE_BINARY(0xD6);

    public final int code;

    InstructionCode(int code) {
        this.code = code;
    }


}
