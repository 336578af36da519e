/*
 * Parses the response to a trigger segment data request from an NDEF record. It reads fixed shorts
 * from the PHD data with a hand-advanced index and turns the final response code into a Status.
 */
package com.pelbera.digitalhealth.novopen.sdk.nfc.file;

import com.pelbera.digitalhealth.novopen.sdk.nfc.ByteArray;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.ActionType;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.Choice;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.ChoiceType;

public class TriggerSegmentDataResponse extends NDEFFile {

    private final int invokeId;
    private final Choice choice;
    private final int objectHandle;
    private final ActionType actionType;
    private final int actionInfoArgsLength;
    private final int segmentId;
    private final int responseCode;
    private final Status status;

    public TriggerSegmentDataResponse(final ByteArray readNDEFBuffer) {
        super(readNDEFBuffer);
        final ByteArray phdData = getPhdData();
        // Offset 6 skips the four APDU choice bytes and one more short. The fields then sit at
        // offsets 6, 8 to 11, 12, 14, 16 and 18, and the response code at 20, which is NDEF byte
        // 27.
        int currentIndex = 6;

        invokeId = phdData.shortAt(currentIndex);
        currentIndex = currentIndex + 2;

        choice = new Choice(ChoiceType.fromCode(phdData.shortAt(currentIndex)).code, phdData.shortAt(currentIndex + 2));
        currentIndex = currentIndex + 4;

        objectHandle = phdData.shortAt(currentIndex);
        currentIndex = currentIndex + 2;

        actionType = ActionType.fromCode(phdData.shortAt(currentIndex));
        currentIndex = currentIndex + 2;

        actionInfoArgsLength = phdData.shortAt(currentIndex);
        currentIndex = currentIndex + 2;

        segmentId = phdData.shortAt(currentIndex);
        currentIndex = currentIndex + 2;

        // The raw code is kept next to the Status, so a code without a constant still shows in
        // toString.
        responseCode = phdData.shortAt(currentIndex);
        status = Status.fromCode(responseCode);
    }

    public final Status getStatus() {
        return status;
    }

    @Override
    public final String toString() {
        return "TriggerSegmentDataResponse{" +
                "\ninvokeId=" + invokeId +
                "\n choice=" + choice +
                "\n objectHandle=" + objectHandle +
                "\n actionType=" + actionType +
                "\n actionInfoArgsLength=" + actionInfoArgsLength +
                "\n segmentId=" + segmentId +
                "\n responseCode=" + responseCode +
                "\n status=" + status +
                "} " + super.toString();
    }

    /**
     * Response codes of the trigger request, with UNKNOWN as the fallback for codes outside the
     * list.
     */
    public enum Status {
        SUCCESS(0),
        SEGMENT_NOT_FOUND(1),
        NO_ACCESS(2),
        SEGMENT_EMPTY(3),
        UNKNOWN_ERROR(9),
        UNKNOWN(-1);

        private final int code;

        Status(final int code) {
            this.code = code;
        }

        /**
         * Linear scan by code. Any unmatched value, such as 4 through 8, returns UNKNOWN, as does
         * -1 through UNKNOWN's own code.
         */
        public static Status fromCode(final int code) {
            for (final Status status : values()) {
                if (status.code == code) {
                    return status;
                }
            }

            return UNKNOWN;
        }
    }
}
