package com.pelbera.digitalhealth.novopen.sdk.nfc.phdc;

/**
 * The PM-store actions that the SDK asks the pen for (IEEE 11073-10101 codes); any other code reads as UNKNOWN.
 */
public enum ActionType {
    MDC_ACT_SEG_GET_INFO(0x0C0D),
    MDC_ACT_SEG_TRIG_XFER(0x0C1C),
    UNKNOWN(-1);

    public final int code;

    ActionType(int code) {
        this.code = code;
    }

    public static ActionType fromCode(int code) {
        for (ActionType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
