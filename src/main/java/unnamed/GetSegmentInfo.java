/*
 * Builds the request for the PM-store's segment information and turns the returned data into a
 * SegmentInfoResponse. It follows the same pattern as the MDS attribute read: one invoke id from
 * the transport goes into both the payload and the NDEF file. The class keeps no fields, so the
 * single shared INSTANCE can be reused.
 */
package unnamed;

import com.pelbera.digitalhealth.novopen.sdk.nfc.ByteArray;
import com.pelbera.digitalhealth.novopen.sdk.nfc.file.NDEFFile;
import com.pelbera.digitalhealth.novopen.sdk.nfc.file.SegmentInfoResponse;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.ApduType;

/**
 * Asks the PM-store (handle 0x0100) for the information of all its segments.
 */
public final class GetSegmentInfo extends NfcTransaction<SegmentInfoResponse> {
    public static final GetSegmentInfo INSTANCE = new GetSegmentInfo();

    @Override
    public NfcCommand<?> buildRequest(PenTransport transport) {
        int invokeId = transport.invokeId();
        // a confirmed action MDC_ACT_SEG_GET_INFO, choosing all segments
        ByteArray payload = ByteArray.of(0, 18, invokeId >> 8, invokeId, 1, 7, 0, 12, 1, 0, 0x0C, 0x0D,
                0, 6, 0, 1, 0, 2, 0, 0);
        // The command built here expects a StatusResponse, while parseResponse makes the segment
        // information from the data.
        NfcCommandBuilder builder = NfcCommandBuilder.of("GET SEGMENT INFO", StatusResponse::new);
        builder.setFile(new NDEFFile(ApduType.PresentationAPDU, invokeId, payload));
        return builder.build();
    }

    @Override
    public SegmentInfoResponse parseResponse(ByteArray data) {
        return new SegmentInfoResponse(data);
    }
}
