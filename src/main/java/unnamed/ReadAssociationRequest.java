/*
 * Builds an NFC SELECT command whose payload is the NDEF file id from a capabilities response that
 * must already have been read. The command's own reply goes through a StatusResponse parser, and
 * parseResponse turns the bytes it is handed into an AgentAssociationRequest.
 */
package unnamed;

import com.pelbera.digitalhealth.novopen.sdk.nfc.ByteArray;
import com.pelbera.digitalhealth.novopen.sdk.nfc.response.AgentAssociationRequest;
import com.pelbera.digitalhealth.novopen.sdk.nfc.tag.InstructionCode;

/**
 * Selects the NDEF file that the capability container names, and reads the association request that the pen keeps
 * in it.
 */
public final class ReadAssociationRequest extends NfcTransaction<AgentAssociationRequest> {
    public final CapabilitiesResponse capabilities;

    public ReadAssociationRequest(CapabilitiesResponse capabilities) {
        this.capabilities = capabilities;
    }

    @Override
    public NfcCommand<?> buildRequest(PenTransport transport) {
        NfcCommandBuilder select = new NfcCommandBuilder("SELECT NDEF");
        select.instruction = InstructionCode.SELECT;
        select.parser = StatusResponse::new;
        select.header = ByteArray.of(0, 12);
        // The file id is passed high part first (the id shifted right by 8), then the id itself
        // for the low part.
        select.payload = ByteArray.of(capabilities.ndefFileId >> 8, capabilities.ndefFileId);
        return select.build();
    }

    @Override
    public AgentAssociationRequest parseResponse(ByteArray data) {
        return new AgentAssociationRequest(data);
    }
}
