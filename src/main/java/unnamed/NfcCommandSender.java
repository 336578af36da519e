package unnamed;

import android.nfc.Tag;

import java.util.Arrays;

/**
 * Frames ISO 15693 requests (flags, command, the manufacturer code of a custom command,
 * parameters) and unwraps the answers, which begin with a flags byte whose low bit marks an error.
 */
public final class NfcCommandSender {
    private static final byte FLAG_HIGH_DATA_RATE = 0x02;
    private static final int FIRST_CUSTOM_COMMAND = 0xA0;
    private static final byte MANUFACTURER_CODE = 0x07;
    private static final int RESPONSE_ERROR_FLAG = 0x01;

    public final NfcOsBridge bridge;

    public NfcCommandSender(NfcOsBridge bridge) {
        this.bridge = bridge;
    }

    /**
     * The answer's data, or null for no answer or an error answer.
     */
    public byte[] send(Tag tag, int command, byte[] parameters) {
        boolean custom = command >= FIRST_CUSTOM_COMMAND;
        int header = custom ? 3 : 2;
        byte[] request = new byte[header + parameters.length];
        request[0] = FLAG_HIGH_DATA_RATE;
        request[1] = (byte) command;
        if (custom) {
            request[2] = MANUFACTURER_CODE;
        }
        System.arraycopy(parameters, 0, request, header, parameters.length);
        byte[] response = bridge.exchange(tag, request);
        if (response == null || response.length == 0 || (response[0] & RESPONSE_ERROR_FLAG) != 0) {
            return null;
        }
        return Arrays.copyOfRange(response, 1, response.length);
    }

    public byte[] getId(Tag tag) {
        return bridge.getId(tag);
    }
}
