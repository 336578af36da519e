/*
 * Adapts Android's NfcV technology to NfcOsFunctions. getCommunicationHandle wraps a tag's NfcV in
 * a handle whose connect, transceive and close pass through to it, and getId returns the tag's
 * identifier. NfcV needs connect to be called before transceive.
 */
package unnamed;

import android.nfc.Tag;
import android.nfc.tech.NfcV;

import com.renrorix.flashglucose.sensorabstractionservice.rf.NfcOsFunctions;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The platform's NFC-V (ISO 15693) technology.
 */
public final class SystemNfcOsFunctions implements NfcOsFunctions {
    @Override
    public NfcOsHandle getCommunicationHandle(Tag tag) {
        NfcV nfcV = NfcV.get(tag);
        if (nfcV == null) {
            // A tag without NfcV gets a null handle, which callers must check.
            return null;
        }
        return new NfcOsHandle() {
            @Override
            public void connect() {
                try {
                    nfcV.connect();
                } catch (IOException e) {
                    // Rethrown unchecked with the cause kept; transceive does the same.
                    throw new UncheckedIOException(e);
                }
            }

            @Override
            public byte[] transceive(byte[] command) {
                try {
                    return nfcV.transceive(command);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }

            @Override
            public void close() {
                try {
                    nfcV.close();
                } catch (IOException e) {
                    // An I/O error on close is only logged, so it does not reach the caller.
                    Logger3.warn("NFC close failed: %s", e.getMessage());
                }
            }
        };
    }

    @Override
    public byte[] getId(Tag tag) {
        return tag.getId();
    }
}
