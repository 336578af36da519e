/*
 * Parses a confirmed event report out of an NDEF record. The NDEFFile constructor checks the
 * header and splits off the PHD data, and the constructor here reads the report fields and a list
 * of configuration objects from that data in wire order. MdcObject.parse builds each configuration
 * object, which is then kept both in an unmodifiable list and in a map keyed by
 * ConfirmedEventReportObjectKey. getUnitCode queries that map for the supervisory numeric metric
 * object. All state is set once in the constructor, and equals, hashCode and toString only read
 * it.
 */
package com.pelbera.digitalhealth.novopen.sdk.nfc.file;

import com.pelbera.digitalhealth.novopen.sdk.nfc.ByteArray;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.Choice;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.MdcObject;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.MdcPartObj;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.PartitionNomenclature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import unnamed.BufferReader;
import unnamed.ExceptionSupplier;
import unnamed.ObjectKeyFunction;
import unnamed.ObjectValueFunction;

public class ConfirmedEventReport extends NDEFFile {
    public static final long serialVersionUID = 1L;
    public static final int DEFAULT_VALUE = 0x00000000;

    /* PHD data */
    private int octetString;
    private int invokeId;

    /* Event report args */
    private Choice choice;
    private PartitionNomenclature objectHandle;
    private int eventTime;
    private int eventType;
    private int eventInfoLength;
    private int configReportId;
    private int configObjectListCount;
    private int configObjectListLength;

    /* Config Object List */
    private List<MdcObject> mdcObjectList;

    /**
     * Built from the same objects as mdcObjectList. Collectors.toMap throws IllegalStateException
     * if the key function yields the same key for two objects, so a report with such duplicates
     * fails to construct.
     */
    private Map<ConfirmedEventReportObjectKey, MdcObject> mdcObjectMap;

    public ConfirmedEventReport(final ByteArray readNDEFBuffer) {
        super(readNDEFBuffer);
        final ByteArray phdData = getPhdData();
        // Offset 4 skips the APDU choice type and length shorts. The superclass slices phdData
        // from NDEF byte 7, so those shorts sit at the start of phdData, and phdData offset 4 is
        // NDEF byte 11.
        final BufferReader bufferReader = new BufferReader(phdData, 4);

        octetString = bufferReader.readShort();
        invokeId = bufferReader.readShort();
        // Java evaluates arguments left to right, so the first short read is the choice type and
        // the second is its length.
        choice = new Choice(bufferReader.readShort(), bufferReader.readShort());
        objectHandle = PartitionNomenclature.fromCode(bufferReader.readShort());
        // The event time is a four-byte value read directly at the reader's position, so the
        // position is moved on by hand to keep the following short reads aligned.
        eventTime = phdData.intAt(bufferReader.position);
        bufferReader.position += 4;
        eventType = bufferReader.readShort();
        eventInfoLength = bufferReader.readShort();
        configReportId = bufferReader.readShort();
        configObjectListCount = bufferReader.readShort();
        configObjectListLength = bufferReader.readShort();

        // With a count of zero the loop is skipped, leaving an empty list and map, and getUnitCode
        // then throws.
        final List<MdcObject> configObjectList = new ArrayList<>(configObjectListCount);
        for (int entryIndex = 0; entryIndex < configObjectListCount; ++entryIndex) {
            final int mdcPartObjCode = bufferReader.readShort();
            // Codes without a matching object type map to UNKNOWN
            MdcPartObj mdcPartObj = MdcPartObj.UNKNOWN;
            // Linear scan over the enum in declaration order, where the first constant with an
            // equal code wins.
            for (final MdcPartObj candidate : MdcPartObj.values()) {
                if (candidate.code == mdcPartObjCode) {
                    mdcPartObj = candidate;
                    break;
                }
            }
            final PartitionNomenclature handle = PartitionNomenclature.fromCode(bufferReader.readShort());
            final int attributesCount = bufferReader.readShort();
            final int attributesLength = bufferReader.readShort();
            // readSlice consumes exactly attributesLength bytes, so the next entry's type code
            // starts right after this object's attributes, and a wrong length misaligns every
            // later entry.
            final MdcObject mdcObject = MdcObject.parse(
                    bufferReader.readSlice(attributesLength),
                    mdcPartObj,
                    handle,
                    attributesCount,
                    attributesLength
            );

            configObjectList.add(mdcObject);
        }
        mdcObjectList = Collections.unmodifiableList(configObjectList);
        // Config objects keyed by their object type and handle
        mdcObjectMap = new HashMap<>((Map) configObjectList.stream()
                .collect(Collectors.toMap(new ObjectKeyFunction(2), new ObjectValueFunction()))
        );
    }

    /* Unit code attribute of the supervisory numeric metric object */
    public final ByteArray getUnitCode() {
        // An absent supervisory object and an object without a unit code attribute both leave the
        // Optional empty, since map turns a null result into empty. Either case throws the
        // exception that ExceptionSupplier provides.
        return (ByteArray) Optional.ofNullable(mdcObjectMap.get(ConfirmedEventReportObjectKey.VMO_METRIC_NU_SUPERVISORY))
                .map(mdcObject -> mdcObject.getAttribute(MdcPartObj.MDC_ATTR_UNIT_CODE))
                .orElseThrow(new ExceptionSupplier());
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        final ConfirmedEventReport that = (ConfirmedEventReport) o;
        // The exact class is checked here and in the superclass, so a ConfirmedEventReport never
        // equals a plain NDEFFile built from the same bytes.
        return octetString == that.octetString
                && invokeId == that.invokeId
                && eventTime == that.eventTime
                && eventType == that.eventType
                && eventInfoLength == that.eventInfoLength
                && configReportId == that.configReportId
                && configObjectListCount == that.configObjectListCount
                && configObjectListLength == that.configObjectListLength
                && Objects.equals(choice, that.choice)
                && objectHandle == that.objectHandle
                && Objects.equals(mdcObjectList, that.mdcObjectList)
                && Objects.equals(mdcObjectMap, that.mdcObjectMap);
    }

    @Override
    public final int hashCode() {
        // Hashes the same fields that equals compares, which keeps the two consistent.
        return Objects.hash(super.hashCode(), choice, octetString, invokeId, objectHandle, eventTime, eventType,
                eventInfoLength, configReportId, configObjectListCount, configObjectListLength, mdcObjectList,
                mdcObjectMap);
    }

    @Override
    public final String toString() {
        // Prints the object list but not the keyed map.
        return new StringBuilder()
                .append("ConfirmedEventReport{\n")
                .append("apduChoice=").append(getApduChoice()).append('\n')
                .append("choice=").append(choice).append('\n')
                .append("octetString=").append(octetString).append('\n')
                .append("invokeId=").append(invokeId).append('\n')
                .append("objectHandle=").append(objectHandle).append('\n')
                .append("eventTime=").append(eventTime).append('\n')
                .append("eventType=").append(eventType).append('\n')
                .append("eventInfoLength=").append(eventInfoLength).append('\n')
                .append("configReportId=").append(configReportId).append('\n')
                .append("configObjectListCount=").append(configObjectListCount).append('\n')
                .append("configObjectListLength=").append(configObjectListLength).append('\n')
                .append("mdcObjectList=").append(mdcObjectList)
                .append("\n}")
                .toString();
    }

}
