package com.pelbera.digitalhealth.novopen.sdk.nfc.phdc;

/**
 * IEEE 11073-10101 codes of the object partition that the SDK reads: object classes and attribute ids.
 */
public enum MdcPartObj {
    MDC_MOC_VMO_METRIC_ENUM(5),
    MDC_MOC_VMO_METRIC_NU(6),
    MDC_MOC_VMO_PMSTORE(61),
    MDC_ATTR_ID_INSTNO(0x0922),
    MDC_ATTR_ID_MODEL(0x0928),
    MDC_ATTR_ID_PROD_SPECN(0x092D),
    MDC_ATTR_SEG_USAGE_CNT(0x097B),
    MDC_ATTR_TIME_REL(0x098F),
    MDC_ATTR_UNIT_CODE(0x0996),
    UNKNOWN(-1);

    public final int code;

    MdcPartObj(int code) {
        this.code = code;
    }
}
