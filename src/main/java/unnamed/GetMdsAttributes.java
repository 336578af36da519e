/*
 * Builds the NFC request that reads the pen's MDS attributes and turns the returned data into an
 * MDSAttributeResponse. buildRequest takes an invoke id from the transport and uses it both inside
 * the payload and in the NDEF file, which wraps the payload as a presentation APDU. The command
 * itself expects a StatusResponse.
 */
package unnamed;

import com.pelbera.digitalhealth.novopen.sdk.nfc.ByteArray;
import com.pelbera.digitalhealth.novopen.sdk.nfc.file.MDSAttributeResponse;
import com.pelbera.digitalhealth.novopen.sdk.nfc.file.NDEFFile;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.ApduType;

/**
 * Asks for all the attributes of the pen's MDS object (a GET on handle 0 with an empty id list).
 */
public final class GetMdsAttributes extends NfcTransaction<MDSAttributeResponse> {

    @Override
    public NfcCommand<?> buildRequest(PenTransport transport) {
        int invokeId = transport.invokeId();
        // Only the third and fourth entries vary, carrying the invoke id's upper bits and then the
        // id; every other entry is fixed.
        ByteArray payload = ByteArray.of(0, 12, invokeId >> 8, invokeId, 1, 3, 0, 6, 0, 0, 0, 0, 0, 0);
        NfcCommandBuilder builder = NfcCommandBuilder.of("GET MDS ATTRIBUTES", StatusResponse::new);
        builder.setFile(new NDEFFile(ApduType.PresentationAPDU, invokeId, payload));
        return builder.build();
    }

    @Override
    public MDSAttributeResponse parseResponse(ByteArray data) {
        return new MDSAttributeResponse(data);
    }
}
