package com.pelbera.digitalhealth.novopen.sdk.nfc.phdc;

/**
 * The DATA-apdu choices of the messages that the pen sends (IEEE 11073-20601); any other code reads as UNKNOWN.
 */
public enum ChoiceType {
    RoivCmipConfirmedEventReport(0x0101),
    RorsCmipConfirmedAction(0x0207),
    UNKNOWN(-1);

    public final int code;

    ChoiceType(int code) {
        this.code = code;
    }

    public static ChoiceType fromCode(int code) {
        for (ChoiceType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
