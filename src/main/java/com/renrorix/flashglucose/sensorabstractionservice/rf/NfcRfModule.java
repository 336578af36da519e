package com.renrorix.flashglucose.sensorabstractionservice.rf;

import android.nfc.Tag;

/**
 * The commands that the service sends to a sensor over NFC. A failed exchange gives null or false.
 */
public interface NfcRfModule {
    byte[] NO_READER_INFO = new byte[0];

    byte[] getPatchInfo(Tag tag);

    byte[] getPatchUid(Tag tag);

    byte[] scanPatch(Tag tag, int offset, int numberOfBytes);

    boolean activatePatch(Tag tag, byte command, byte[] payload, byte[] readerInfo);

    /**
     * Fills authenticationData and bleAddress from the sensor's answer, where it gives them.
     */
    boolean enableStreaming(Tag tag, byte[] payload, byte[] authenticationData, byte[] bleAddress);

    /**
     * Stops the exchange in progress, from another thread.
     */
    void cancel();
}
