package unnamed;

import android.nfc.Tag;

import com.renrorix.flashglucose.sensorabstractionservice.rf.NfcOsFunctions;

import java.io.UncheckedIOException;

/**
 * One exchange with a tag: a handle is opened, the frame sent and the handle closed again.
 */
public final class NfcOsBridge {
    public final NfcOsFunctions functions;

    public NfcOsBridge(NfcOsFunctions functions) {
        this.functions = functions;
    }

    /**
     * Null when the tag has no handle or the exchange fails (the tag was moved away).
     */
    public byte[] exchange(Tag tag, byte[] request) {
        NfcOsFunctions.NfcOsHandle handle = functions.getCommunicationHandle(tag);
        if (handle == null) {
            return null;
        }
        try {
            handle.connect();
            return handle.transceive(request);
        } catch (UncheckedIOException e) {
            Logger3.warn("NFC exchange failed: %s", e.getMessage());
            return null;
        } finally {
            handle.close();
        }
    }

    public byte[] getId(Tag tag) {
        return functions.getId(tag);
    }
}
