/*
 * Parses a response that holds a set of attributes of a single object from an NDEF record. It
 * reads fixed header shorts from the PHD data and hands the rest to MdcObject.parse. The getters
 * then pick single attributes by code: model strings are split out of a length-prefixed sequence,
 * and the relative time is read as an int.
 */
package com.pelbera.digitalhealth.novopen.sdk.nfc.file;

import com.pelbera.digitalhealth.novopen.sdk.nfc.ByteArray;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.Choice;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.MdcObject;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.MdcPartObj;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.PartitionNomenclature;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class MDSAttributeResponse extends NDEFFile {
    public static final long serialVersionUID = 1L;

    private int octetString;
    private int invokeId;
    private Choice choice;
    private PartitionNomenclature objectHandle;
    private int attributesCount;
    private int attributesLength;
    private MdcObject attributes;

    public MDSAttributeResponse(final ByteArray readNDEFBuffer) {
        super(readNDEFBuffer);
        final ByteArray phdData = getPhdData();

        // Offset 4 skips the APDU choice type and length that lead phdData. The index is then
        // advanced by hand after each read, two bytes per short.
        int currentIndex = 4;

        octetString = phdData.shortAt(currentIndex);
        currentIndex = currentIndex + 2;

        invokeId = phdData.shortAt(currentIndex);
        currentIndex = currentIndex + 2;

        choice = new Choice(phdData.shortAt(currentIndex), phdData.shortAt(currentIndex + 2));
        currentIndex = currentIndex + 4;

        objectHandle = PartitionNomenclature.fromCode(phdData.shortAt(currentIndex));
        currentIndex = currentIndex + 2;

        attributesCount = phdData.shortAt(currentIndex);
        currentIndex = currentIndex + 2;

        attributesLength = phdData.shortAt(currentIndex);
        currentIndex = currentIndex + 2;

        // The slice end is exclusive, so exactly attributesLength bytes are parsed. The response
        // names no object type, so UNKNOWN is passed along with the parsed handle.
        attributes = MdcObject.parse(
                phdData.slice(currentIndex, currentIndex + attributesLength),
                MdcPartObj.UNKNOWN, objectHandle,
                attributesCount,
                attributesLength
        );
    }

    public final MdcObject getAttributes() {
        return attributes;
    }

    public final ArrayList getModelStrings() {
        final ArrayList<String> modelStrings = new ArrayList<>();
        final ByteArray backingArray = attributes.getAttribute(MdcPartObj.MDC_ATTR_ID_MODEL);
        // For example, lengths 3 then 2 give the slices [2, 5) and [7, 9), and the loop stops when
        // the index reaches a size of 9. An empty attribute gives an empty list.
        int modelIndex = 0;
        // Each model string is prefixed by a two-byte length
        while (!(modelIndex >= backingArray.size())) {
            final int modelLength = backingArray.shortAt(modelIndex);
            final int modelStart = modelIndex + 2;
            final int modelEnd = modelStart + modelLength;

            final ByteArray modelString = backingArray.slice(modelStart, modelEnd);
            // Bytes are decoded as US-ASCII, so any byte outside that range becomes a replacement
            // character.
            final String string = new String(modelString.toBytes(), StandardCharsets.US_ASCII);
            modelStrings.add(string);
            modelIndex = modelEnd;
        }
        return modelStrings;
    }

    public final int getRelativeTime() {
        return attributes.getAttribute(MdcPartObj.MDC_ATTR_TIME_REL).toInt();
    }

    @Override
    public final String toString() {
        return "MDSAttributeResponse{" +
                "choice=" + choice +
                "\n octetString=" + octetString +
                "\n invokeId=" + invokeId +
                "\n objectHandle=" + objectHandle +
                "\n attributesCount=" + attributesCount +
                "\n attributesLength=" + attributesLength +
                "\n attributes=" + attributes +
                "} " + super.toString();
    }

}
