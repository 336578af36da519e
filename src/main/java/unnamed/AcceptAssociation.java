package unnamed;

import com.pelbera.digitalhealth.novopen.sdk.nfc.ByteArray;
import com.pelbera.digitalhealth.novopen.sdk.nfc.file.ConfirmedEventReport;
import com.pelbera.digitalhealth.novopen.sdk.nfc.file.NDEFFile;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.ApduType;
import com.pelbera.digitalhealth.novopen.sdk.nfc.response.AgentAssociationRequest;

/**
 * Accepts the pen's association (an IEEE 11073-20601 AARE with the pen's protocol and nomenclature versions); the pen
 * answers with its configuration.
 */
public final class AcceptAssociation extends NfcTransaction<ConfirmedEventReport> {
    /** The system id with which the SDK answers as manager. */
    public static final ByteArray MANAGER_SYSTEM_ID = ByteArray.of(0x02, 0x50, 0x45, 0xFF, 0xFE, 0, 0, 1);

    public final AgentAssociationRequest request;

    public AcceptAssociation(AgentAssociationRequest request) {
        this.request = request;
    }

    @Override
    public NfcCommand<?> buildRequest(PenTransport transport) {
        // accepted, then the protocol: version, MDER encoding, nomenclature, no functional units, a manager
        ByteArray protocol = request.getProtocolVersion().concat(ByteArray.of(0x80, 0))
                .concat(request.getNomenclatureVersion()).concat(ByteArray.of(0, 0, 0, 0, 0x80, 0, 0, 0, 0, 8))
                .concat(MANAGER_SYSTEM_ID).concat(ByteArray.of(0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
        ByteArray data = ByteArray.of(0, 0).concat(request.getDataProtocolId())
                .concat(ByteArray.of(protocol.size() >> 8, protocol.size())).concat(protocol);
        NfcCommandBuilder builder = NfcCommandBuilder.of("ACCEPT ASSOCIATION", StatusResponse::new);
        builder.setFile(new NDEFFile(ApduType.AssociationResponse, transport.invokeId(), data));
        return builder.build();
    }

    @Override
    public ConfirmedEventReport parseResponse(ByteArray data) {
        return new ConfirmedEventReport(data);
    }
}
