package unnamed;

/**
 * A Type 4 tag's capability container; the SDK takes from it the id of the NDEF file (in the NDEF file control TLV at
 * byte 7).
 */
public final class CapabilitiesResponse extends TagResponse {
    public final int ndefFileId;

    public CapabilitiesResponse(byte[] bytes) {
        super(bytes);
        ndefFileId = data.shortAt(9);
    }
}
