// Stand-in for the sensor itself: a device that answers the NFC-V commands that the rf module sends,
// from a memory that it fills, minute by minute of its wear, with the glucose it is given. A Gen 2
// sensor (signature 0x39) is read with extended block numbers. Once streaming is enabled over NFC, the
// sensor is a BLE peripheral too (service fde3): a Gen 1 sensor checks the unlock payload that the app
// writes to its login characteristic, a Gen 2 one answers a challenge there and sends its session
// information (see Gen2SecurityInterfaceSkb); then, with raw data notifications on, each packet goes
// out in parts of 20, 18 and 8 bytes.
package com.renrorix.flashglucose.sensorabstractionservice.rf;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.nfc.Tag;

import com.renrorix.flashglucose.sensorabstractionservice.dataprocessing.DataProcessing;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.IntToDoubleFunction;
import java.util.function.LongSupplier;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static com.renrorix.flashglucose.sensorabstractionservice.dataprocessing.DataProcessing.*;

public final class SensorPatch implements NfcOsFunctions {
    private static final int BLOCK_SIZE = 8;
    private static final byte[] ERROR_NOT_SUPPORTED = {0x01, 0x01};
    private static final byte[] ERROR_BLOCK = {0x01, 0x10};
    private static final byte[] ERROR_REFUSED = {0x01, 0x0F};
    public static final UUID BLE_SERVICE = UUID.fromString("0000fde3-0000-1000-8000-00805f9b34fb");
    public static final UUID BLE_LOGIN = UUID.fromString("0000f001-0000-1000-8000-00805f9b34fb");
    public static final UUID BLE_RAW = UUID.fromString("0000f002-0000-1000-8000-00805f9b34fb");
    private static final UUID BLE_CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int PACKET_SIZE = 46, GEN2_PLAIN_SIZE = 38, NONCE_SIZE = 9, CHALLENGE_SIZE = 14;

    private final byte[] uid;
    private final byte[] patchInfo;
    private final LongSupplier clock;
    private final IntToDoubleFunction glucoseAtMinute;
    private final boolean gen2;
    private long activatedAt = -1;
    private byte[] authenticationData;
    private byte[] challenge;
    private byte[] linkKey;
    private byte[] sessionKey;
    private int packetCounter;
    private int enableSeconds;
    private int unlockCount;
    private boolean unlocked;
    private boolean streaming;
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
        this.gen2 = patchInfo[INFO_SIGNATURE] == 0x39;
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
        if (command == (gen2 ? 0x33 : 0x23)) {
            int first = gen2 ? (frame[2] & 0xFF) | (frame[3] & 0xFF) << 8 : frame[2] & 0xFF;
            int count = (frame[gen2 ? 4 : 3] & 0xFF) + 1;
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
        if (command == 0xA2 && (patchInfo[INFO_FLAGS] & FLAG_STREAMING) != 0) {
            int seconds = (frame[3] & 0xFF) | (frame[4] & 0xFF) << 8 | (frame[5] & 0xFF) << 16 | (frame[6] & 0xFF) << 24;
            if (!Arrays.equals(Arrays.copyOfRange(frame, 7, 11), DataProcessing.checksum(uid, uid[0] & 0x0F, seconds))) {
                return ERROR_REFUSED;
            }
            enableSeconds = seconds;
            // The BLE address, then (Gen 2) ten secret bytes and a count of zero.
            byte[] response = {0, 0x0A, 0x0B, 0x0C, uid[2], uid[1], uid[0], 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            if (!gen2) {
                return Arrays.copyOf(response, 7);
            }
            authenticationData = Arrays.copyOf(hmac(uid, DataProcessing.checksum(uid, seconds)), 12);
            authenticationData[10] = 0;
            authenticationData[11] = 0;
            System.arraycopy(authenticationData, 0, response, 7, 12);
            return response;
        }
        return ERROR_NOT_SUPPORTED;
    }

    /** A BLE link is made: the sensor's GATT table, locked until the app unlocks it. */
    public BluetoothGattService bleConnect() {
        unlocked = false;
        streaming = false;
        challenge = null;
        BluetoothGattService service = new BluetoothGattService(BLE_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID uuid : new UUID[] {BLE_LOGIN, BLE_RAW}) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            characteristic.addDescriptor(new BluetoothGattDescriptor(BLE_CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(characteristic);
        }
        return service;
    }

    /**
     * The app wrote to a characteristic; what the sensor notifies in answer goes to the notifier. False where the
     * sensor refuses the write (and drops the link).
     */
    public boolean bleWrite(UUID characteristic, byte[] value, BiConsumer<UUID, byte[]> notifier) {
        if (!BLE_LOGIN.equals(characteristic) || enableSeconds == 0) {
            return false;
        }
        if (!gen2) {
            unlocked = Arrays.equals(value, DataProcessing.checksum(uid, uid[0] & 0x0F, enableSeconds, unlockCount + 1));
            unlockCount += unlocked ? 1 : 0;
            return unlocked;
        }
        if (value.length == 1 && value[0] == 0x20) {
            notifier.accept(BLE_LOGIN, bleChallenge());
            return true;
        }
        byte[] sessionInfo = challenge == null ? null : bleSessionInfo(value);
        if (sessionInfo == null) {
            return false;
        }
        unlocked = true;
        notifier.accept(BLE_LOGIN, Arrays.copyOf(sessionInfo, 7));
        notifier.accept(BLE_LOGIN, Arrays.copyOfRange(sessionInfo, 7, sessionInfo.length));
        return true;
    }

    /** The app turned notifications of a characteristic on: once unlocked, raw data notifications start streaming. */
    public void bleSubscribe(UUID characteristic) {
        streaming |= unlocked && BLE_RAW.equals(characteristic);
    }

    /** While streaming, the newest packet goes out in parts of 20, 18 and 8 bytes. */
    public void bleSend(BiConsumer<UUID, byte[]> notifier) {
        if (streaming) {
            byte[] packet = blePacket();
            notifier.accept(BLE_RAW, Arrays.copyOf(packet, 20));
            notifier.accept(BLE_RAW, Arrays.copyOfRange(packet, 20, 38));
            notifier.accept(BLE_RAW, Arrays.copyOfRange(packet, 38, PACKET_SIZE));
        }
    }

    /** A BLE link's first step (Gen 2): the sensor's challenge, new each time. */
    public byte[] bleChallenge() {
        challenge = new byte[CHALLENGE_SIZE];
        new SecureRandom().nextBytes(challenge);
        return challenge;
    }

    /** The app's answer to the challenge is checked; the session information (a nonce and its MAC), or null. */
    public byte[] bleSessionInfo(byte[] response) {
        byte[] secret = Arrays.copyOf(authenticationData, 10 + uid.length);
        System.arraycopy(uid, 0, secret, 10, uid.length);
        linkKey = hmac(secret, Arrays.copyOfRange(authenticationData, 10, 12));
        if (response.length != 19 || !MessageDigest.isEqual(hmac(linkKey, challenge), Arrays.copyOfRange(response, 1, 17))) {
            return null;
        }
        byte[] nonce = Arrays.copyOf(hmac(challenge, uid), NONCE_SIZE);
        sessionKey = hmac(linkKey, concat(nonce, challenge));
        return concat(nonce, hmac(linkKey, concat(challenge, nonce)));
    }

    /**
     * A streaming packet of 46 bytes: the age, the newest reading and the newest fifteen-minute ones. A Gen 1
     * sensor sends it in the clear (two spare bytes at its end); a Gen 2 one encrypts it for the session, between
     * a counter and a MAC.
     */
    public byte[] blePacket() {
        byte[] memory = memory();
        int age = (memory[AGE] & 0xFF) | (memory[AGE + 1] & 0xFF) << 8;
        byte[] plain = new byte[gen2 ? GEN2_PLAIN_SIZE : PACKET_SIZE];
        System.arraycopy(memory, AGE, plain, 0, 2);
        System.arraycopy(memory, TREND + age % TREND_COUNT * RECORD_SIZE, plain, 2, RECORD_SIZE);
        for (int offset = 2 + RECORD_SIZE, id = age - age % HISTORY_INTERVAL; offset + RECORD_SIZE <= plain.length && id >= 0;
                offset += RECORD_SIZE, id -= HISTORY_INTERVAL) {
            System.arraycopy(memory, HISTORY + id / HISTORY_INTERVAL % HISTORY_COUNT * RECORD_SIZE, plain, offset, RECORD_SIZE);
        }
        if (!gen2) {
            return plain;
        }
        packetCounter++;
        byte[] counter = {(byte) packetCounter, (byte) (packetCounter >> 8), (byte) (packetCounter >> 16), (byte) (packetCounter >> 24)};
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey, "AES"), new IvParameterSpec(Arrays.copyOf(counter, 16)));
            byte[] packet = concat(counter, cipher.doFinal(plain));
            return concat(packet, Arrays.copyOf(hmac(sessionKey, packet), 4));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return Arrays.copyOf(mac.doFinal(data), 16);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] first, byte[] second) {
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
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
