package unnamed;

import com.pelbera.digitalhealth.novopen.sdk.nfc.ByteArray;

/**
 * A tag's reply to a command: its data, then the status word, which must be 90 00 (done).
 */
public class TagResponse implements ParsedMessage {
    public static final int SUCCESS = 0x9000;

    public final ByteArray data;
    public final int status;

    public TagResponse(byte[] bytes) {
        ByteArray reply = ByteArray.wrap(bytes);
        if (reply.size() < 2) {
            throw new IllegalStateException("Tag reply too short: " + reply);
        }
        data = reply.slice(0, reply.size() - 2);
        status = reply.shortAt(reply.size() - 2);
        if (status != SUCCESS) {
            throw new IllegalStateException(String.format("Tag refused the command: %04X", status));
        }
    }
}
