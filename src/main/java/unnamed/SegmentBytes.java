package unnamed;

import com.pelbera.digitalhealth.novopen.sdk.nfc.ByteArray;
import com.pelbera.digitalhealth.novopen.sdk.nfc.file.SegmentResponse;

/**
 * The answer to a segment data event: the event's segment, first entry and entry count, with a status (0x0080 asks
 * for the next entries, any other ends the transfer).
 */
public final class SegmentBytes {
    public final SegmentResponse segment;
    public final int status;

    public SegmentBytes(SegmentResponse segment, int status) {
        this.segment = segment;
        this.status = status;
    }

    public ByteArray build() {
        int invokeId = segment.getInvokeId();
        int handle = segment.getObjHandle();
        int id = segment.getSegmentId();
        int index = segment.getEntryIndex();
        int count = segment.getEntriesCount();
        // a confirmed event report result of MDC_NOTI_SEGMENT_DATA
        return ByteArray.of(0, 28, invokeId >> 8, invokeId, 2, 1, 0, 22, handle >> 8, handle, 0, 0, 0, 0, 0x0D, 0x21,
                0, 12, id >> 8, id, 0, 0, index >> 8, index, 0, 0, count >> 8, count, status >> 8, status);
    }
}
