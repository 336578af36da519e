/*
 * One NFC exchange step that builds its request from an optional previous segment response. With
 * no response it sends an "EMPTY PHD" NDEF file with no APDU type. Otherwise it packs the previous
 * response into a "NEXT SEGMENT" presentation APDU file. The reply bytes are parsed into a new
 * SegmentResponse.
 */
package unnamed;

import com.pelbera.digitalhealth.novopen.sdk.nfc.ByteArray;
import com.pelbera.digitalhealth.novopen.sdk.nfc.file.NDEFFile;
import com.pelbera.digitalhealth.novopen.sdk.nfc.file.SegmentResponse;
import com.pelbera.digitalhealth.novopen.sdk.nfc.phdc.ApduType;

public final class NdefSegmentTask extends NfcTransaction<NDEFFile> {

	public final SegmentResponse response;
	public final long retryDelay;

	public NdefSegmentTask(SegmentResponse response) {
		this.response = response;
		// The empty first exchange reports a delay of 100 from getDelay, while follow-up segment
		// requests report 0.
		this.retryDelay = (response == null) ? 100L : 0L;
	}

	@Override
	public final NfcCommand<?> buildRequest(PenTransport nfcContext) {
		SegmentResponse response = this.response;
		if (response == null) {
			NDEFFile file = new NDEFFile(null, nfcContext.invokeId(), ByteArray.k());
			NfcCommandBuilder builder = NfcCommandBuilder.of("EMPTY PHD", StatusResponse::new);
			builder.setFile(file);
			return builder.build();
		}

		ByteArray array = new SegmentBytes(response, 128).build();
		NDEFFile file = new NDEFFile(ApduType.PresentationAPDU, nfcContext.invokeId(), array);

		NfcCommandBuilder builder = NfcCommandBuilder.of("NEXT SEGMENT", StatusResponse::new);
		builder.setFile(file);
		return builder.build();
	}

	@Override
	public final NDEFFile parseResponse(ByteArray array) {
		// The returned SegmentResponse has the type this class's constructor takes, so it can seed
		// the task for the following segment.
		return new SegmentResponse(array);
	}

	@Override
	public final long getDelay() {
		return this.retryDelay;
	}

}
