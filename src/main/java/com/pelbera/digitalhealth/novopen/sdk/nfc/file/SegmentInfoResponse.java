/*
 * Parses a segment information response from an NDEF record. Fixed shorts are read in order from
 * the PHD data, and the trailing attribute block is handed to MdcObject.parse. The getters pull
 * the instance number and the segment usage count out of those attributes by code.
 */
package com.pelbera.digitalhealth.novopen.sdk.nfc.file;

import com.pelbera.digitalhealth.novopen.sdk.nfc.ByteArray;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.ActionType;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.Choice;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.ChoiceType;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.MdcObject;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.MdcPartObj;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.PartitionNomenclature;

import unnamed.BufferReader;

public class SegmentInfoResponse extends NDEFFile {

    private int invokeId;
    private Choice choice;
    private int objectHandle;
    private ActionType actionType;
    private int actionInfoArgsLength;
    private int segmentCount;
    private int segmentLength;
    private int segmentInstanceId;
    private int attributesCount;
    private int attributesLength;
    private MdcObject attributes;

    public SegmentInfoResponse(final ByteArray readNDEFBuffer) {
        super(readNDEFBuffer);
        final ByteArray phdData = getPhdData();
        // Offset 6 skips the four APDU choice bytes and one more short that this class does not
        // store.
        final BufferReader r = new BufferReader(phdData, 6);

        invokeId = r.readShort();
        // The raw choice code goes through ChoiceType.fromCode, so the stored code is that of the
        // returned constant. The type short is read before the length because arguments are
        // evaluated left to right.
        choice = new Choice(ChoiceType.fromCode(r.readShort()).code, r.readShort());
        objectHandle = r.readShort();
        actionType = ActionType.fromCode(r.readShort());
        actionInfoArgsLength = r.readShort();
        segmentCount = r.readShort();
        segmentLength = r.readShort();
        segmentInstanceId = r.readShort();
        attributesCount = r.readShort();
        attributesLength = r.readShort();
        // No object type or handle comes with these attributes, so UNKNOWN and Unspecified are
        // passed. The reader consumes exactly attributesLength bytes.
        attributes = MdcObject.parse(
                r.readSlice(attributesLength),
                MdcPartObj.UNKNOWN,
                PartitionNomenclature.Unspecified,
                attributesCount,
                attributesLength
        );
    }

    public final int getObjectHandle() {
        return objectHandle;
    }

    public final int getInstanceNumber() {
        // Only the first short of the attribute is read, while getSegmentUsageCount converts the
        // whole attribute with toInt.
        return attributes.getAttribute(MdcPartObj.MDC_ATTR_ID_INSTNO).shortAt(0);
    }

    public final int getSegmentUsageCount() {
        return attributes.getAttribute(MdcPartObj.MDC_ATTR_SEG_USAGE_CNT).toInt();
    }

    @Override
    public final String toString() {
        return "SegmentInfoResponse{" +
                "invokeId=" + invokeId +
                "\n choice=" + choice +
                "\n objectHandle=" + objectHandle +
                "\n actionType=" + actionType +
                "\n actionInfoArgsLength=" + actionInfoArgsLength +
                "\n segmentCount=" + segmentCount +
                "\n segmentLength=" + segmentLength +
                "\n segmentInstanceId=" + segmentInstanceId +
                "\n attributesCount=" + attributesCount +
                "\n attributesLength=" + attributesLength +
                "\n attributes=" + attributes +
                "} " + super.toString();
    }
}
