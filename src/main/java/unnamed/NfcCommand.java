/*
 * Defines NFC commands as constants built through NfcCommandBuilder, each pairing an instruction
 * code, header bytes, an optional payload, an expected response length and a parser. execute
 * assembles the command bytes, sends them over an IsoDep connection with transceive, logs both
 * directions and parses the reply into the command's response type. Any failure, checked or not,
 * leaves execute as it was thrown.
 */
package unnamed;

import android.nfc.tech.IsoDep;

import com.pelbera.digitalhealth.novopen.sdk.nfc.ByteArray;
import com.pelbera.digitalhealth.novopen.sdk.nfc.tag.InstructionCode;

public final class NfcCommand<T extends TagResponse> {

	public static final NfcCommand<StatusResponse> SELECT_CAPABILITY_CONTAINER;

	public static final NfcCommand<StatusResponse> UPDATE_NDEF;

	public static final NfcCommand<FileLengthResponse> READ_FILE_LENGTH;

	public static final NfcCommand<CapabilitiesResponse> READ_CAPABILITIES;

	static {
		BytesParser<StatusResponse> selectParser = StatusResponse::new;
		NfcCommandBuilder selectBuilder = new NfcCommandBuilder("SELECT_CAPABILITY_CONTAINER");
		selectBuilder.instruction = InstructionCode.SELECT;
		selectBuilder.parser = selectParser;
		selectBuilder.header = ByteArray.of(0,12);
		selectBuilder.payload = ByteArray.of(225,3);
		SELECT_CAPABILITY_CONTAINER = selectBuilder.build();
		NfcCommandBuilder updateBuilder = NfcCommandBuilder.of("UPDATE_NDEF", StatusResponse::new);
		updateBuilder.header = ByteArray.of(0,0);
		updateBuilder.payload = ByteArray.of(0,3,208,0,0);
		UPDATE_NDEF = updateBuilder.build();
		BytesParser<FileLengthResponse> lengthParser = FileLengthResponse::new;
		NfcCommandBuilder lengthBuilder = new NfcCommandBuilder("READ_FILE_LENGTH");
		// The instruction is kept in code so READ_CAPABILITIES reuses the same one.
		InstructionCode code = (InstructionCode) (lengthBuilder.instruction = InstructionCode.READ_BINARY);
		lengthBuilder.parser = lengthParser;
		lengthBuilder.header = ByteArray.of(0,0);
		// execute appends this length after the header and body.
		lengthBuilder.responseSize = 2;
		READ_FILE_LENGTH = lengthBuilder.build();
		BytesParser<CapabilitiesResponse> capabilitiesParser = CapabilitiesResponse::new;
		NfcCommandBuilder capabilitiesBuilder = new NfcCommandBuilder("READ_CAPABILITIES");
		capabilitiesBuilder.instruction = code;
		capabilitiesBuilder.parser = capabilitiesParser;
		capabilitiesBuilder.header = ByteArray.of(0,0);
		capabilitiesBuilder.responseSize = 15;
		READ_CAPABILITIES = capabilitiesBuilder.build();
	}

	public final String name;
	public final InstructionCode instruction;
	public final ByteArray header;
	public final ByteArray payload;
	/**
	 * Only values above -1 are appended to the outgoing command.
	 */
	public final int expectedLength;
	public final BytesParser<T> responseParser;

	public final T execute(IsoDep isoDep) {
		try {
			// A null payload, or one whose size() is not above zero, contributes ByteArray.k() in
			// place of the prefixed payload.
			ByteArray body = payload != null && payload.size() > 0 ? ByteArray.of(payload.size()).concat(payload) : ByteArray.k();
			// Command order is a leading 0, the instruction code, the header, then the body; for
			// UPDATE_NDEF the body is the size 5 followed by its five payload bytes.
			ByteArray command = ByteArray.of(0, instruction.code).concat(header).concat(body);
			// For READ_FILE_LENGTH, the 2 is appended last.
			if (expectedLength > -1) {
				command = command.concat(ByteArray.of(expectedLength));
			}

			// The trace is logged before transceive, so it appears even when the send fails.
			DebugLog.debug(new CommandTrace(this, command));
			byte[] response = isoDep.transceive(command.toBytes());
			DebugLog.debug("\nresponse: %s\n", ByteArray.wrap(response).toDisplayString());
			return responseParser.parse(response);
		} catch (Throwable thrown) {
			// sneakyThrow lets checked exceptions, such as an IOException from transceive, leave
			// execute unwrapped and undeclared; this throw is never reached because sneakyThrow
			// throws itself.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable, including checked ones, without declaring it.
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
		throw (E) thrown;
	}

	public NfcCommand(String name, InstructionCode instruction, ByteArray header, ByteArray payload, int responseSize, BytesParser<T> responseParser) {
		this.name = name;
		this.instruction = instruction;
		this.header = header;
		this.payload = payload;
		this.expectedLength = responseSize;
		this.responseParser = responseParser;
	}
}
