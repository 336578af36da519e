package com.pelbera.digitalhealth.novopen.sdk.nfc.phdc;

import unnamed.CodedEnum;

/**
 * The IEEE 11073-20601 APDU types that the SDK writes or reads; an unknown code reads as UNKNOWN.
 */
public enum ApduType implements CodedEnum {
    AssociationResponse(0xE300),
    PresentationAPDU(0xE700),
    UNKNOWN(-1);

    public final int code;

    ApduType(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getName() {
        return name();
    }
}
