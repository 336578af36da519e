package com.renrorix.flashglucose.sensorabstractionservice.rf;

import android.nfc.Tag;

import java.util.Arrays;

import unnamed.NfcChannel;

/**
 * The sensor's NFC commands over an ISO 15693 channel: its custom commands for the patch
 * information, activation and streaming, and block reads for its memory.
 */
public class DefaultNfcRfModule implements NfcRfModule {
    static final int COMMAND_GET_PATCH_INFO = 0xA1;
    static final int COMMAND_ENABLE_STREAMING = 0xA2;
    private static final int BLE_ADDRESS_SIZE = 6;

    final NfcChannel channel;
    final int attempts;

    /**
     * Each command is tried up to attempts times.
     */
    public DefaultNfcRfModule(NfcChannel channel, int attempts) {
        this.channel = channel;
        this.attempts = attempts;
    }

    /**
     * The first command of every scan, so it also clears an earlier cancel.
     */
    @Override
    public byte[] getPatchInfo(Tag tag) {
        channel.reset();
        return channel.run(attempts, transport -> transport.command(tag, COMMAND_GET_PATCH_INFO, new byte[0]));
    }

    @Override
    public byte[] getPatchUid(Tag tag) {
        return channel.run(attempts, transport -> transport.getId(tag));
    }

    @Override
    public byte[] scanPatch(Tag tag, int offset, int numberOfBytes) {
        return channel.run(attempts, transport -> transport.read(tag, offset, numberOfBytes, false));
    }

    @Override
    public boolean activatePatch(Tag tag, byte command, byte[] payload, byte[] readerInfo) {
        byte[] parameters = Arrays.copyOf(payload, payload.length + readerInfo.length);
        System.arraycopy(readerInfo, 0, parameters, payload.length, readerInfo.length);
        return channel.run(attempts, transport -> transport.command(tag, command & 0xFF, parameters)) != null;
    }

    /**
     * The answer holds the BLE address and then the authentication data, each where the sensor
     * gives it.
     */
    @Override
    public boolean enableStreaming(Tag tag, byte[] payload, byte[] authenticationData, byte[] bleAddress) {
        byte[] response = channel.run(attempts, transport -> transport.command(tag, COMMAND_ENABLE_STREAMING, payload));
        if (response == null) {
            return false;
        }
        System.arraycopy(response, 0, bleAddress, 0, Math.min(response.length, bleAddress.length));
        if (response.length > BLE_ADDRESS_SIZE) {
            System.arraycopy(response, BLE_ADDRESS_SIZE, authenticationData, 0,
                    Math.min(response.length - BLE_ADDRESS_SIZE, authenticationData.length));
        }
        return true;
    }

    @Override
    public void cancel() {
        channel.cancel();
    }
}
