/*
 * Runs an NFC exchange with a dose-logging pen through the transport's tag. connect and disconnect
 * open and close the tag. connectPen selects the application, reads the association request,
 * builds the pen model from its 8-byte system id, accepts the association and checks the firmware.
 * readDoseLog reads dose log segments and merges them with earlier doses. The pen field and
 * lastConnectTimeMillis carry state between these calls, and readDoseLog runs connectPen itself
 * unless a pen was connected less than 300 ms earlier.
 */
package unnamed;

import android.os.SystemClock;

import com.pelbera.digitalhealth.novopen.sdk.Dose;
import com.pelbera.digitalhealth.novopen.sdk.SdkError;
import com.pelbera.digitalhealth.novopen.sdk.nfc.ByteArray;
import com.pelbera.digitalhealth.novopen.sdk.nfc.DoseEntry;
import com.pelbera.digitalhealth.novopen.sdk.nfc.DoseLogNfc;
import com.pelbera.digitalhealth.novopen.sdk.nfc.NovoPenConfigurationImpl;
import com.pelbera.digitalhealth.novopen.sdk.nfc.NovoPenNfc;
import com.pelbera.digitalhealth.novopen.sdk.nfc.file.ConfirmedEventReport;
import com.pelbera.digitalhealth.novopen.sdk.nfc.file.MDSAttributeResponse;
import com.pelbera.digitalhealth.novopen.sdk.nfc.file.NDEFFile;
import com.pelbera.digitalhealth.novopen.sdk.nfc.file.SegmentInfoResponse;
import com.pelbera.digitalhealth.novopen.sdk.nfc.file.SegmentResponse;
import com.pelbera.digitalhealth.novopen.sdk.nfc.file.TriggerSegmentDataResponse;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.ApduType;
import com.pelbera.digitalhealth.novopen.sdk.nfc.response.AgentAssociationRequest;
import com.pelbera.digitalhealth.novopen.sdk.nfc.tag.InstructionCode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;

/**
 * Talks to a NovoPen over NFC: associates with the pen, reads its configuration
 * and reads its dose log.
 */
public final class NovoPenSession {

    /**
     * Firmware version strings accepted by connectPen; the version the configuration reports must
     * equal one of them exactly, otherwise connecting fails with UNSUPPORTED_FIRMWARE_VERSION.
     */
    public static final List<String> SUPPORTED_FIRMWARE_VERSIONS =
            Collections.unmodifiableList(Arrays.asList(
                    "01.08.00",
                    "01.08.01"));

    public final PenTransport transport;
    public final TimeSource clock = new TimeSource(11);
    public NovoPenNfc pen;
    /**
     * Holds the SystemClock.elapsedRealtime() reading taken once the MDS attributes are read;
     * readDoseLog reuses the current association only while fewer than 300 ms have passed since
     * then.
     */
    public long lastConnectTimeMillis = 0;

    public NovoPenSession(PenTransport transport) {
        this.transport = transport;
        pen = null;
    }

    /**
     * Returns at once when the tag is already connected; an exception from connecting, even a
     * checked one, is rethrown unchanged through sneakyThrow.
     */
    public final void connect() {
        if (transport.tag.isConnected()) {
            // is already connected
            return;
        }
        try {
            transport.tag.connect();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Closes the tag only while it reports being connected, so a second call does nothing;
     * exceptions are rethrown as in connect.
     */
    public final void disconnect() {
        try{
            if(transport.tag.isConnected())
            transport.tag.close();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The steps run in protocol order: application select, capability container select and read,
     * association request, system id checks, association accept, event report confirmation, MDS
     * attribute read, firmware check and the time stamp; an exception at any step skips the rest.
     */
    public final NovoPenNfc connectPen(TimeReference boundaries) {
        // select
        NfcCommandBuilder appSelect = new NfcCommandBuilder("APP_SELECT");
        appSelect.instruction = InstructionCode.SELECT;
        appSelect.parser = StatusResponse::new;
        appSelect.header = ByteArray.of(4, 0);
        // Each space-separated token is parsed as base 16 and narrowed to a byte, so a token such
        // as ff gives 255 and is stored as -1.
        String[] applicationIdHex = "d2 76 00 00 85 01 01".split(" ");
        byte[] applicationId = new byte[applicationIdHex.length];
        for (int i = 0; i < applicationIdHex.length; i++) {
            applicationId[i] = (byte) Integer.parseInt(applicationIdHex[i], 16);
        }
        appSelect.payload = new ByteArray(false, applicationId);
        appSelect.responseSize = 0;
        StatusResponse appSelectResponse = (StatusResponse) appSelect.build().execute(transport.tag);

        StatusResponse selectResponse2 =
                NfcCommand.SELECT_CAPABILITY_CONTAINER.execute(transport.tag);

        CapabilitiesResponse capabilityContainer =
                NfcCommand.READ_CAPABILITIES.execute(transport.tag);

        var associationRequest = (AgentAssociationRequest)
                new ReadAssociationRequest(capabilityContainer).execute(transport);

        var systemIdByteArray = associationRequest.getSystemIdBytes();

        // Exactly 8 bytes are required because the slices below and the big-endian long read
        // assume that length; a null id fails the same way.
        if (systemIdByteArray == null || systemIdByteArray.size() != 8) {
            throw new IllegalArgumentException("systemIdByteArray must have length 8");
        }
        int manufacturerId = systemIdByteArray.slice(0, 3).toInt();
        // The bytes at offsets 3 and 4 are read as one number and shifted right by 6, which drops
        // their low 6 bits.
        int modelId = systemIdByteArray.slice(3, 5).toInt() >> 6;
        int serial = systemIdByteArray.g(4).toInt();

        // Splits the serial into six 5-bit groups, most significant first: bits 5i to 5i+4 go to
        // index 5-i, so serial 33 gives 0,0,0,0,1,1, and only the low 30 bits are used.
        byte[] serialArray = new byte[6];
        for (int i = 0; i < 6; i++) {
            serialArray[5-i] = (byte)((serial >> (i*5)) & 0x1F);
        }
        String serialNumber = ByteArray.wrap(serialArray).o();
        long systemId = ByteBuffer.wrap(systemIdByteArray.toBytes()).order(
                ByteOrder.BIG_ENDIAN).getLong();
        ArrayList<Dose> doseList = new ArrayList<>();
        DoseLogNfc doseLog = new DoseLogNfc(doseList, null);
        pen = new NovoPenNfc(systemId,
                systemIdByteArray,
                manufacturerId,
                modelId,
                serialNumber,
                null,
                null,
                doseLog,
                null);

        if (!pen.b()) {
            throw new SdkError("SystemId not a valid novopen systemId",
                    null,
                    SdkError.Code.NOT_A_NOVO_PEN );
        }

        var confirmedPenEvent = (ConfirmedEventReport)
                new AcceptAssociation(associationRequest).execute(transport);
        ConfirmEventReport.INSTANCE.execute(transport);

        MDSAttributeResponse mdsAttributeResponse =
                (MDSAttributeResponse) new GetMdsAttributes().execute(transport);
        lastConnectTimeMillis = SystemClock.elapsedRealtime();

        var novoPenConfig = new NovoPenConfigurationImpl(confirmedPenEvent, mdsAttributeResponse);
        if (!SUPPORTED_FIRMWARE_VERSIONS.contains(novoPenConfig.d())) {
            throw new SdkError(
                    String.format("Firmware version %s is not supported",
                        novoPenConfig.d()),
                    null,
                    SdkError.Code.UNSUPPORTED_FIRMWARE_VERSION );
        }

        // Projects the reference wall-clock time forward by the realtime elapsed since it, then
        // subtracts c() times 1000; with reference 1,000,000 ms at realtime 5,000, now at realtime
        // 7,000 and c() of 60, after is 1,002,000 and the date is 942,000 ms.
        long elapsedTime = SystemClock.elapsedRealtime() - boundaries.elapsedRealtimeMillis;
        long after = boundaries.wallClockMillis + elapsedTime;
        long generationTimeMillis = (long) (after - novoPenConfig.c()*1000L);
        Date now = new Date(generationTimeMillis);
        pen = pen.e(novoPenConfig, now);
        return pen;
    }

    /**
     * The pen argument only supplies the previous doses; all results are applied to this.pen,
     * which connectPen refreshes first when needed, and that pen is returned.
     */
    public final NovoPenNfc readDoseLog(NovoPenNfc pen, TimeReference boundaries) {
        long timeSinceLastConnect = SystemClock.elapsedRealtime() - lastConnectTimeMillis;

        // A reconnect happens whenever no pen is held or the last connection is 300 ms old or
        // more, so a call right after connectPen reuses that association.
        boolean connectedToOtherTag = !(this.pen != null
                && timeSinceLastConnect < 300L);
        if (connectedToOtherTag) {
            connectPen(boundaries);
        }

        // A null pen argument gives an empty list of previous doses instead of failing.
        List previousDoses = (List)
                Optional.ofNullable(pen).map(new DoseListExtractor(1)).orElse(new ArrayList<>());

        var segmentInfo = (SegmentInfoResponse) GetSegmentInfo.INSTANCE.execute(transport);
        Date penBootDate = this.pen.a();

        int startingSegmentId = segmentInfo.getSegmentUsageCount();
        var coreFlowManager = new DoseLogAssembler(penBootDate,
                startingSegmentId,
                previousDoses,
                new Date(
                        boundaries.wallClockMillis + (SystemClock.elapsedRealtime() - boundaries.elapsedRealtimeMillis)));
        // Starts the segment transfer; any status but SUCCESS ends the read with
        // DOSE_LOG_NOT_AVAILABLE before any segment is fetched.
        var nextSegmentResponse = (TriggerSegmentDataResponse)
                new TriggerSegmentData(segmentInfo).execute(transport);

        if (!(nextSegmentResponse.getStatus() == TriggerSegmentDataResponse.Status.SUCCESS)
                ) {
            throw new SdkError(
                    "Invalid status from trig segment data response. Status: " + nextSegmentResponse.getStatus(),
                    null,
                    SdkError.Code.DOSE_LOG_NOT_AVAILABLE );
        }

        SegmentResponse lastSegment = null;
        // Each request carries the previous segment response, null for the first, and segments
        // keep being fetched until the assembler is marked complete.
        while (!coreFlowManager.complete) {
            var task =
                    (SegmentResponse) new NdefSegmentTask(lastSegment).execute(transport);
            ByteArray sequenceData = task.getSegmentData();
            if (coreFlowManager.complete) {
                continue;
            }
            // each dose entry takes 12 bytes
            int numberOfEntries = sequenceData.size() / 12;
            // Trailing bytes that do not fill a whole entry are ignored: a 50-byte segment yields
            // 4 entries and leaves 2 bytes unread.
            for (int i = 0, start = 0; i < numberOfEntries; i++, start += 12) {
                var initialEpoch = coreFlowManager.initialEpoch;
                var doseEntryArray = sequenceData.slice(start, start+12);
                var maxEpoch = coreFlowManager.maxEpoch;
                // Entry layout: an int at offset 0 with the time relative to initialEpoch, the
                // dose value in bytes 4 to 7, and shorts at offsets 8 and 10.
                int relativeTime = doseEntryArray.intAt(0);
                ByteArray doseValue = doseEntryArray.slice(4, 8);
                // A dose value equal to DoseEntry.u becomes NaN units; otherwise the integer is
                // divided by 10, so 25 reads as 2.5 units.
                float units = DoseEntry.u.equals(doseValue) ? Float.NaN : doseValue.g(2).toInt() / 10.0F;
                int firstFlags = doseEntryArray.shortAt(8);
                int secondFlags = doseEntryArray.shortAt(10);
                // relativeTime counts seconds and is widened to long by the 1000L factor, so the
                // product cannot overflow int; 3600 lands one hour after initialEpoch.
                Date doseDate = new Date(relativeTime * 1000L + initialEpoch.getTime());
                var doseEntry = new DoseEntry(relativeTime, units, secondFlags, firstFlags, doseDate, maxEpoch);

                // a single entry carrying only a dose log error status ends the read
                boolean isErrorEntry = false;
                // Checked only when expectedCount is 1; with any other count such an entry is
                // handled like an ordinary dose.
                if (coreFlowManager.expectedCount == 1) {
                    ArrayList statuses = new ArrayList<>(doseEntry.getPenStatus());
                    isErrorEntry = statuses.size() == 1
                            && ((Dose.PenStatus) statuses.get(0)).isDoseLogErrorStatus;
                }
                if (isErrorEntry) {
                    coreFlowManager.errorEntry = doseEntry;
                    coreFlowManager.complete = true;
                } else {
                    // Entries are compared in order against previousEntries starting at index
                    // matchedCount; each consecutive match extends the overlap, and the read
                    // completes once overlapCount matches accumulate or doseEntry.a() is true.
                    int matchedCount = coreFlowManager.matchedEntries.size();
                    boolean matchesPrevious = !coreFlowManager.previousEntries.isEmpty()
                            && matchedCount < coreFlowManager.previousEntries.size()
                            && doseEntry.b(coreFlowManager.previousEntries.get(matchedCount));
                    if (matchesPrevious) {
                        coreFlowManager.matchedEntries.add(doseEntry);
                        coreFlowManager.complete = coreFlowManager.matchedEntries.size() == coreFlowManager.overlapCount
                                || doseEntry.a();
                    } else {
                        // On a mismatch the run of matched entries was not a real overlap, so they
                        // move into newEntries ahead of this entry and matching restarts from the
                        // first previous entry.
                        coreFlowManager.newEntries.addAll(coreFlowManager.matchedEntries);
                        coreFlowManager.matchedEntries.clear();
                        // When doseEntry.a() is true its date is set through c(): to the current
                        // time if nothing new was read yet, else 1000 ms before the last new
                        // entry's w() time, so 50,000 gives 49,000; this entry then ends the read.
                        if (doseEntry.a()) {
                            if (coreFlowManager.newEntries.isEmpty()) {
                                doseEntry.c(new Date());
                            } else {
                                // one second before the newest entry read so far
                                ArrayList newEntries = coreFlowManager.newEntries;
                                long time = ((DoseEntry) newEntries.get(newEntries.size() - 1)).w().getTime() - 1000L;
                                doseEntry.c(new Date(time));
                            }
                            coreFlowManager.newEntries.add(doseEntry);
                            coreFlowManager.complete = true;
                        } else {
                            coreFlowManager.newEntries.add(doseEntry);
                            coreFlowManager.complete = coreFlowManager.newEntries.size() == coreFlowManager.expectedCount;
                        }
                    }
                }

                // Leaves the entry loop, skipping the rest of the segment; the outer loop then
                // stops because complete is true.
                if (coreFlowManager.complete) {
                    break;
                }
            }
            lastSegment = task;
        }

        // Runs only when at least one segment was read; the abort payload is built from the last
        // response and sent in a presentation APDU with a fresh invoke id.
        if (lastSegment != null) {
            // abort the segment transfer
            NdefSegmentTask lastRequest = new NdefSegmentTask(lastSegment);
            ByteArray abortData = new SegmentBytes(lastRequest.response, 8).build();
            NDEFFile abortFile = new NDEFFile(ApduType.PresentationAPDU, transport.invokeId(), abortData);
            NfcCommandBuilder abort = NfcCommandBuilder.of("abort", StatusResponse::new);
            abort.setFile(abortFile);
            abort.build().execute(transport.tag);
        }

        if (coreFlowManager.complete) {
            // New entries go first, then the previous ones, and the combined list is cut from the
            // end to maxEntries; with 2 new, 3 previous and maxEntries 4, the last previous entry
            // is dropped.
            ArrayList myDoseList = new ArrayList<>(coreFlowManager.newEntries);

            ArrayList totallyNewLog = new ArrayList<>(myDoseList);
            totallyNewLog.addAll(coreFlowManager.previousEntries);
            int maxEntries = DoseLogAssembler.maxEntries;
            if (totallyNewLog.size() > maxEntries) {
                totallyNewLog.subList(maxEntries, totallyNewLog.size()).clear();
            }

            var totallyNewDoseLog = new DoseLogNfc(totallyNewLog, new Date());
            this.pen = this.pen.c(totallyNewDoseLog);
        } else {
            this.pen = this.pen.c(null);
        }


        // The error entry is passed only when the read completed, and stays null if no error entry
        // was seen.
        DoseEntry lastEntryConnTime = coreFlowManager.complete ? coreFlowManager.errorEntry : null;
        this.pen = this.pen.d(lastEntryConnTime);
        return this.pen;
    }

    // Rethrows checked exceptions from the tag without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the unchecked cast lets a
        // checked exception escape without a throws clause; callers write throw sneakyThrow(e)
        // only to satisfy flow analysis, since this line always throws.
        throw (T) thrown;
    }

}
