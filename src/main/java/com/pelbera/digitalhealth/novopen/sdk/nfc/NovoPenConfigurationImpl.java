package com.pelbera.digitalhealth.novopen.sdk.nfc;

import com.pelbera.digitalhealth.novopen.sdk.nfc.file.ConfirmedEventReport;
import com.pelbera.digitalhealth.novopen.sdk.nfc.file.MDSAttributeResponse;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.MdcPartObj;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * What a pen says of itself when it associates: its configuration report and its MDS attributes.
 */
public final class NovoPenConfigurationImpl implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The spec-type of the firmware revision in a production specification (IEEE 11073-20601 fw-revision). */
    private static final int FIRMWARE_REVISION = 5;

    public final ConfirmedEventReport configuration;
    public final MDSAttributeResponse attributes;

    public NovoPenConfigurationImpl(ConfirmedEventReport configuration, MDSAttributeResponse attributes) {
        this.configuration = configuration;
        this.attributes = attributes;
    }

    /** Seconds since the pen started its clock. */
    public int c() {
        return attributes.getRelativeTime();
    }

    /**
     * The firmware revision from the production specification (a count, a length, then entries of spec-type,
     * component id and length-prefixed text), or null when it names none.
     */
    public String d() {
        ByteArray specification = attributes.getAttributes().getAttribute(MdcPartObj.MDC_ATTR_ID_PROD_SPECN);
        for (int i = 0, position = 4; i < specification.shortAt(0); i++) {
            int end = position + 6 + specification.shortAt(position + 4);
            if (specification.shortAt(position) == FIRMWARE_REVISION) {
                return new String(specification.slice(position + 6, end).toBytes(), StandardCharsets.US_ASCII);
            }
            position = end;
        }
        return null;
    }

    /** The unit code of the doses. */
    public int e() {
        return configuration.getUnitCode().toInt();
    }
}
