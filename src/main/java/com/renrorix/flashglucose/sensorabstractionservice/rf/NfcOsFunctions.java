package com.renrorix.flashglucose.sensorabstractionservice.rf;

import android.nfc.Tag;

/**
 * The platform's NFC: a handle that exchanges raw frames with a tag, and the tag's UID.
 */
public interface NfcOsFunctions {
    /**
     * Null when the tag does not speak the technology that the handle needs.
     */
    NfcOsHandle getCommunicationHandle(Tag tag);

    byte[] getId(Tag tag);

    /**
     * Failures are thrown unchecked.
     */
    interface NfcOsHandle {
        void connect();

        byte[] transceive(byte[] command);

        void close();
    }
}
