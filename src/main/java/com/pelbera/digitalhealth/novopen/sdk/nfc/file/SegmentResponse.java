/*
 * Parses one segment data response from an NDEF record: a run of header fields that describe the
 * event and the segment entries, followed by the raw entry bytes. Fields are read strictly in wire
 * order with a BufferReader over the PHD data. The trailing bytes are kept undecoded in
 * segmentData, for callers to interpret using the entry index and count.
 */
package com.pelbera.digitalhealth.novopen.sdk.nfc.file;

import com.pelbera.digitalhealth.novopen.sdk.nfc.ByteArray;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.Choice;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.ChoiceType;

import unnamed.BufferReader;

public class SegmentResponse extends NDEFFile {

    /* Metadata */
    private final int invokeId;
    private final Choice choice;
    private final int objHandle;
    private final int rtc;
    private final int eventType;
    private final int eventLength;

    /* Segment Event Data */
    private final int segmentId;
    private final int segmentEventEntryIndex;
    private final int entryIndex;
    private final int segmentEventEntryCount;
    private final int entriesCount;
    private final int segmentEventStatus;
    private final int entriesLength;

    /* Segment data */
    private final ByteArray segmentData;

    public SegmentResponse(final ByteArray readNDEFBuffer) {
        super(readNDEFBuffer);
        final ByteArray phdData = getPhdData();
        // Offset 6 skips the four APDU choice bytes and one further short that is not stored here.
        final BufferReader bufferReader = new BufferReader(phdData, 6);

        invokeId = bufferReader.readShort();
        // Left-to-right argument evaluation reads the choice type short before its length. The
        // stored code is that of the constant that ChoiceType.fromCode returns.
        choice = new Choice(ChoiceType.fromCode(bufferReader.readShort()).code, bufferReader.readShort());
        objHandle = bufferReader.readShort();
        // The four-byte time value is read directly from phdData at the current position, so the
        // position is moved on by four by hand before the next short.
        rtc = phdData.intAt(bufferReader.position);
        bufferReader.position += 4;
        eventType = bufferReader.readShort();
        eventLength = bufferReader.readShort();

        /* SEGMENT EVENT DATA*/
        segmentId = bufferReader.readShort();

        // Each readShort consumes the next field, so these lines must stay in wire order.
        segmentEventEntryIndex = bufferReader.readShort();
        entryIndex = bufferReader.readShort();
        segmentEventEntryCount = bufferReader.readShort();
        entriesCount = bufferReader.readShort();
        segmentEventStatus = bufferReader.readShort();
        entriesLength = bufferReader.readShort();

        // Everything after entriesLength is taken, up to the end of the data; entriesLength itself
        // does not bound the slice.
        final ByteArray dataBytes = phdData.sliceFrom(bufferReader.position);
        segmentData = dataBytes;
        bufferReader.position = phdData.size();

    }

    public final int getEntriesCount() {
        return entriesCount;
    }

    public final int getEntryIndex() {
        return entryIndex;
    }

    public final int getInvokeId() {
        return invokeId;
    }

    public final int getObjHandle() {
        return objHandle;
    }

    public final ByteArray getSegmentData() {
        return segmentData;
    }

    public final int getSegmentId() {
        return segmentId;
    }

    @Override
    public final String toString() {
        return "SegmentResponse{\n" +
                " invokeId=" + invokeId +"\n" +
                " choice=" + choice +"\n" +
                " objHandle=" + objHandle +"\n" +
                " rtc=" + rtc +"\n" +
                " eventType=" + eventType +"\n" +
                " eventLength=" + eventLength +"\n" +
                " segmentId=" + segmentId +"\n" +
                " segmentEventEntryIndex=" + segmentEventEntryIndex +"\n" +
                " entryIndex=" + entryIndex +"\n" +
                " segmentEventEntryCount=" + segmentEventEntryCount +"\n" +
                " entriesCount=" + entriesCount +"\n" +
                " segmentEventStatus=" + segmentEventStatus +"\n" +
                " entriesLength=" + entriesLength +"\n" +
                " segmentData=" + segmentData.toDisplayString() +
                "} " + super.toString();
    }
}
