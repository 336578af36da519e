package unnamed;

import android.nfc.tech.IsoDep;

/**
 * The pen's tag, and the count that numbers the messages the SDK writes to it.
 */
public final class PenTransport {
    public final IsoDep tag;
    public int messageCount;

    public PenTransport(IsoDep tag) {
        this.tag = tag;
    }

    /** The next message's number (0 to 15): the PHD header of its record and the invoke id of its request. */
    public int invokeId() {
        return messageCount++ & 0x0F;
    }
}
