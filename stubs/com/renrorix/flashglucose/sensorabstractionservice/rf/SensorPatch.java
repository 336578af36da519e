// Stand-in for the sensor itself: a device that answers the NFC-V commands that the rf module sends,
// from a memory that it fills, minute by minute of its wear, with the glucose it is given.
package com.renrorix.flashglucose.sensorabstractionservice.rf;

import android.nfc.Tag;

import com.renrorix.flashglucose.sensorabstractionservice.dataprocessing.DataProcessing;

import java.util.Arrays;
import java.util.function.IntToDoubleFunction;
import java.util.function.LongSupplier;

import static com.renrorix.flashglucose.sensorabstractionservice.dataprocessing.DataProcessing.*;

public final class SensorPatch implements NfcOsFunctions {
    private static final int BLOCK_SIZE = 8;
    private static final byte[] ERROR_NOT_SUPPORTED = {0x01, 0x01};
    private static final byte[] ERROR_BLOCK = {0x01, 0x10};
    private static final byte[] ERROR_REFUSED = {0x01, 0x0F};

    private final byte[] uid;
    private final byte[] patchInfo;
    private final LongSupplier clock;
    private final IntToDoubleFunction glucoseAtMinute;
    private long activatedAt = -1;
    /** The reader information that activation wrote. */
    public byte[] readerInfo;
    /** The data-quality word of every sample. */
    public int quality;
    /** Set when the sensor comes off the body. */
    public boolean removed;
    /** Garbles the next memory read, as a bad RF exchange would. */
    public boolean corruptNextRead;

    /** The glucose function gives mg/dL for each minute since activation; the clock gives milliseconds. */
    public SensorPatch(byte[] uid, byte[] patchInfo, LongSupplier clock, IntToDoubleFunction glucoseAtMinute) {
        this.uid = uid.clone();
        this.patchInfo = patchInfo.clone();
        this.clock = clock;
        this.glucoseAtMinute = glucoseAtMinute;
    }

    @Override
    public NfcOsHandle getCommunicationHandle(Tag tag) {
        if (tag != null && !Arrays.equals(tag.getId(), uid)) {
            return null;
        }
        return new NfcOsHandle() {
            @Override
            public void connect() {
            }

            @Override
            public byte[] transceive(byte[] command) {
                return answer(command);
            }

            @Override
            public void close() {
            }
        };
    }

    @Override
    public byte[] getId(Tag tag) {
        return uid.clone();
    }

    private byte[] answer(byte[] frame) {
        int command = frame[1] & 0xFF;
        if (command == 0x23) {
            int first = frame[2] & 0xFF;
            int count = (frame[3] & 0xFF) + 1;
            byte[] memory = memory();
            if ((first + count) * BLOCK_SIZE > memory.length) {
                return ERROR_BLOCK;
            }
            byte[] response = new byte[1 + count * BLOCK_SIZE];
            System.arraycopy(memory, first * BLOCK_SIZE, response, 1, count * BLOCK_SIZE);
            if (corruptNextRead) {
                corruptNextRead = false;
                response[response.length - 1] ^= 0x5A;
            }
            return response;
        }
        if (command == 0xA1) {
            byte[] response = new byte[1 + patchInfo.length];
            System.arraycopy(patchInfo, 0, response, 1, patchInfo.length);
            return response;
        }
        if (command == (new DataProcessing().getActivationCommand(patchInfo) & 0xFF)) {
            byte[] payload = Arrays.copyOfRange(frame, 3, 7);
            if (!Arrays.equals(payload, DataProcessing.checksum(uid, uid[0] & 0x0F))) {
                return ERROR_REFUSED;
            }
            if (activatedAt < 0) {
                activatedAt = clock.getAsLong();
                readerInfo = Arrays.copyOfRange(frame, 7, frame.length);
            }
            return new byte[] {0x00};
        }
        return ERROR_NOT_SUPPORTED;
    }

    private byte[] memory() {
        byte[] memory = new byte[MEMORY_SIZE];
        int wear = new DataProcessing().getPatchTimeValues(patchInfo).getWearDurationInMinutes();
        int age = activatedAt < 0 ? 0 : (int) Math.min((clock.getAsLong() - activatedAt) / 60000, wear);
        memory[STATE] = (byte) (activatedAt < 0 ? STATE_STORAGE : age >= wear ? STATE_ENDED : STATE_ACTIVE);
        memory[REMOVED] = (byte) (removed ? 1 : 0);
        put16(memory, AGE, age);
        for (int id = Math.max(0, age - TREND_COUNT + 1); id <= age && activatedAt >= 0; id++) {
            putRecord(memory, TREND + id % TREND_COUNT * RECORD_SIZE, id);
        }
        for (int id = age - age % HISTORY_INTERVAL, n = 0; id >= 0 && n < HISTORY_COUNT && activatedAt >= 0; id -= HISTORY_INTERVAL, n++) {
            putRecord(memory, HISTORY + id / HISTORY_INTERVAL % HISTORY_COUNT * RECORD_SIZE, id);
        }
        put32(memory, 0, crc32(memory, 4, HEADER_END));
        put32(memory, BODY_CRC, crc32(memory, TREND, BODY_CRC));
        return memory;
    }

    private void putRecord(byte[] memory, int offset, int minute) {
        put16(memory, offset, (int) Math.round(glucoseAtMinute.applyAsDouble(minute) * 10));
        memory[offset + 2] = (byte) quality;
    }

    private static void put16(byte[] bytes, int offset, int value) {
        bytes[offset] = (byte) value;
        bytes[offset + 1] = (byte) (value >> 8);
    }

    private static void put32(byte[] bytes, int offset, int value) {
        put16(bytes, offset, value);
        put16(bytes, offset + 2, value >> 16);
    }
}
