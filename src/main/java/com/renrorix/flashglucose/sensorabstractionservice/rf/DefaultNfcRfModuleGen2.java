package com.renrorix.flashglucose.sensorabstractionservice.rf;

import android.nfc.Tag;

import unnamed.NfcChannel;

/**
 * The NFC commands of Gen 2 sensors: as Gen 1, but their memory is read with extended block
 * numbers.
 */
public class DefaultNfcRfModuleGen2 extends DefaultNfcRfModule {

    public DefaultNfcRfModuleGen2(NfcChannel channel, int attempts) {
        super(channel, attempts);
    }

    @Override
    public byte[] scanPatch(Tag tag, int offset, int numberOfBytes) {
        return channel.run(attempts, transport -> transport.read(tag, offset, numberOfBytes, true));
    }
}
