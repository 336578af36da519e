/*
 * Defines one NFC transaction. It sends a fixed payload inside a presentation-type NDEF file and
 * parses the reply bytes back into an NDEF file.
 */
package unnamed;

import com.pelbera.digitalhealth.novopen.sdk.nfc.ByteArray;
import com.pelbera.digitalhealth.novopen.sdk.nfc.file.NDEFFile;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.ApduType;

public final class ConfirmEventReport extends NfcTransaction<NDEFFile> {
    public static final ConfirmEventReport INSTANCE = new ConfirmEventReport();

    public ConfirmEventReport() {
    }

    @Override
    public final NfcCommand<StatusResponse> buildRequest(PenTransport confirmation) {
        // The payload bytes never change, so only the invoke id taken from the transport differs
        // between requests.
        ByteArray payload = ByteArray.of(0, 20, 0, 0,
                2, 1, 0, 14, 0, 0, 255, 255,
                255, 255, 13, 28, 0, 4, 64, 10, 0, 0
        );
        NDEFFile presentation = new NDEFFile(ApduType.PresentationAPDU, confirmation.invokeId(), payload);

        // Gives the command its label and uses StatusResponse::new to build its response.
        NfcCommandBuilder builder = NfcCommandBuilder.of("CONFIRM EVENT REPORT", StatusResponse::new);
        builder.setFile(presentation);
        return builder.build();
    }

    @Override
    public final NDEFFile parseResponse(ByteArray data) {
        return new NDEFFile(data);
    }
}
