/*
 * Builds the NFC request that starts a PM-store segment's transfer, and parses the reply.
 * buildRequest packs the transport's invoke id and the segment information's object handle and
 * instance number into a presentation APDU carried in an NDEF file. parseResponse wraps the
 * returned bytes as a TriggerSegmentDataResponse.
 */
package unnamed;

import com.pelbera.digitalhealth.novopen.sdk.nfc.ByteArray;
import com.pelbera.digitalhealth.novopen.sdk.nfc.file.NDEFFile;
import com.pelbera.digitalhealth.novopen.sdk.nfc.file.SegmentInfoResponse;
import com.pelbera.digitalhealth.novopen.sdk.nfc.file.TriggerSegmentDataResponse;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.ApduType;

/**
 * Asks the PM-store to start sending the segment that the segment information names.
 */
public final class TriggerSegmentData extends NfcTransaction<TriggerSegmentDataResponse> {
    public final SegmentInfoResponse segmentInfo;

    public TriggerSegmentData(SegmentInfoResponse segmentInfo) {
        this.segmentInfo = segmentInfo;
    }

    @Override
    public NfcCommand<?> buildRequest(PenTransport transport) {
        // Read once, so the payload and the NDEF file carry the same invoke id.
        int invokeId = transport.invokeId();
        int handle = segmentInfo.getObjectHandle();
        // The invoke id, handle and instance number each go into the payload with their high part
        // first, then their low part.
        int segment = segmentInfo.getInstanceNumber();
        // a confirmed action MDC_ACT_SEG_TRIG_XFER on the segment
        ByteArray payload = ByteArray.of(0, 14, invokeId >> 8, invokeId, 1, 7, 0, 8, handle >> 8, handle, 0x0C, 0x1C,
                0, 2, segment >> 8, segment);
        NfcCommandBuilder builder = NfcCommandBuilder.of("TRIGGER SEGMENT DATA", StatusResponse::new);
        builder.setFile(new NDEFFile(ApduType.PresentationAPDU, invokeId, payload));
        return builder.build();
    }

    @Override
    public TriggerSegmentDataResponse parseResponse(ByteArray data) {
        return new TriggerSegmentDataResponse(data);
    }
}
