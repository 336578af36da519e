package unnamed;

import android.os.SystemClock;

import com.pelbera.digitalhealth.novopen.sdk.nfc.ByteArray;
import com.pelbera.digitalhealth.novopen.sdk.nfc.tag.InstructionCode;

/**
 * One exchange with the pen: the request goes to the tag, then the pen's answer is read from the NDEF file (its
 * length, then the record) and parsed.
 */
public abstract class NfcTransaction<T> {

    public abstract NfcCommand<?> buildRequest(PenTransport transport);

    public abstract T parseResponse(ByteArray data);

    /** How long to wait before the request is sent, in ms. */
    public long getDelay() {
        return 0L;
    }

    public final T execute(PenTransport transport) {
        SystemClock.sleep(getDelay());
        buildRequest(transport).execute(transport.tag);
        NfcCommandBuilder read = new NfcCommandBuilder("READ NDEF");
        read.instruction = InstructionCode.READ_BINARY;
        read.parser = StatusResponse::new;
        read.header = ByteArray.of(0, 2);
        read.responseSize = NfcCommand.READ_FILE_LENGTH.execute(transport.tag).length;
        return parseResponse(((StatusResponse) read.build().execute(transport.tag)).data);
    }
}
