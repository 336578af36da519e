// Stand-in for the sensor algorithm library (dataprocessing), which no package serves.
package com.renrorix.flashglucose.sensorabstractionservice.dataprocessing;

import android.util.Log;

import com.renrorix.flashglucose.sensorabstractionservice.Alarm;
import com.renrorix.flashglucose.sensorabstractionservice.AlarmConfiguration;
import com.renrorix.flashglucose.sensorabstractionservice.ApplicationRegion;
import com.renrorix.flashglucose.sensorabstractionservice.AttenuationConfiguration;
import com.renrorix.flashglucose.sensorabstractionservice.GlucoseValueRange;
import com.renrorix.flashglucose.sensorabstractionservice.NonActionableConfiguration;
import com.renrorix.flashglucose.sensorabstractionservice.TrendArrow;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

import static com.renrorix.flashglucose.sensorabstractionservice.dataprocessing.DataProcessingException.Result.*;

/**
 * Decodes a sensor's memory and streaming packets into readings, and makes the payloads of the
 * sensor's commands. The memory map: a header (CRC, state, removed flag, age in minutes) and a
 * body of 16 one-minute and 32 fifteen-minute records (value in tenths of mg/dL, quality word),
 * followed by the body's CRC. Historic values are given oldest first.
 */
public class DataProcessing {
    public static final int HEADER_END = 16, STATE = 4, REMOVED = 5, AGE = 6;
    public static final int TREND = 16, TREND_COUNT = 16, HISTORY = 64, HISTORY_COUNT = 32, RECORD_SIZE = 3;
    public static final int BODY_CRC = 160, MEMORY_SIZE = 168, HISTORY_INTERVAL = 15;
    public static final int STATE_STORAGE = 1, STATE_ACTIVE = 2, STATE_ENDED = 3, STATE_FAILED = 4;
    /** Patch information: type, region, hardware signature, flags, wear days, warm-up minutes. */
    public static final int INFO_TYPE = 0, INFO_REGION = 1, INFO_SIGNATURE = 2, INFO_FLAGS = 3, INFO_WEAR_DAYS = 4, INFO_WARMUP = 5;
    public static final int FLAG_GENERATION = 0x07, FLAG_STREAMING = 0x08, FLAG_VITAMIN_C = 0x80;
    private static final int QUALITY_SIGNAL_LOW = 0x01;
    private static final byte ACTIVATION_COMMAND = (byte) 0xA0;

    private int maxAlgorithmVersion;
    private boolean debugLogging;

    public void setMaxAlgorithmVersion(int maxAlgorithmVersion) {
        this.maxAlgorithmVersion = maxAlgorithmVersion;
    }

    public void enableDebugLogging() {
        debugLogging = true;
    }

    public boolean isPatchSupported(byte[] patchInfo, DataProcessingSupportedSensorConfig config, ApplicationRegion region) {
        int type = patchInfo[INFO_TYPE];
        int generation = patchInfo[INFO_FLAGS] & FLAG_GENERATION;
        int mask = type == 0 ? config.typeZeroGenerations : type == 3 ? config.typeThreeGenerations
                : type == 7 ? config.typeSevenGenerations : 0;
        return (mask & (1 << generation)) != 0 && generation <= maxAlgorithmVersion
                && patchInfo[INFO_REGION] == region.getRegionCode();
    }

    public int getProductFamily(byte[] patchInfo) {
        return (patchInfo[INFO_SIGNATURE] >> 4) & 0x0F;
    }

    public int getTotalMemorySize() {
        return MEMORY_SIZE;
    }

    /** The header first, then the body with its CRC. */
    public MemoryRegion getNextRegionToRead(byte[] uid, byte[] patchInfo, byte[] memorySoFar, int attempt) {
        return attempt == 0 ? new MemoryRegion(0, HEADER_END)
                : attempt == 1 ? new MemoryRegion(HEADER_END, MEMORY_SIZE - HEADER_END) : null;
    }

    public PatchTimeValues getPatchTimeValues(byte[] patchInfo) {
        return new PatchTimeValues(patchInfo[INFO_WARMUP] & 0xFF, (patchInfo[INFO_WEAR_DAYS] & 0xFF) * 24 * 60);
    }

    /** A sensor start of 0 means not known yet: it is estimated from the sensor's age. */
    public DataProcessingScanOutputs processScan(AlarmConfiguration alarms, NonActionableConfiguration nonActionable,
            GlucoseValueRange range, AttenuationConfiguration attenuation, boolean vitaminCOnly, byte[] uid, byte[] patchInfo,
            byte[] memory, int sensorStartSeconds, int nowSeconds, int warmupMinutes, int wearMinutes, boolean streamingMode,
            int timeZoneOffsetMilliseconds, byte[] compositeState, byte[] attenuationState, byte[] measurementState)
            throws DataProcessingException {
        byte personalizationIndex = personalizationIndex(uid);
        int age = u16(memory, AGE);
        byte[] newMeasurementState = {(byte) age, (byte) (age >> 8)};
        if (crc32(memory, 4, HEADER_END) != s32(memory, 0) || crc32(memory, TREND, BODY_CRC) != s32(memory, BODY_CRC)) {
            throw new DataProcessingException(RESCAN_SENSOR_BAD_CRC, personalizationIndex, measurementState);
        }
        if (vitaminCOnly && (patchInfo[INFO_FLAGS] & FLAG_VITAMIN_C) == 0) {
            throw new DataProcessingException(FATAL_VITAMINC_CHECK_FAILED, personalizationIndex, measurementState);
        }
        switch (memory[STATE]) {
            case STATE_STORAGE:
                throw new DataProcessingException(RESTART_SENSOR_STORAGE_STATE, personalizationIndex, newMeasurementState);
            case STATE_ENDED:
                throw new DataProcessingException(TERMINATE_SENSOR_NORMAL_TERMINATED_STATE, personalizationIndex, newMeasurementState);
            case STATE_FAILED:
                throw new DataProcessingException(TERMINATE_SENSOR_ERROR_TERMINATED_STATE, personalizationIndex, newMeasurementState);
            case STATE_ACTIVE:
                break;
            default:
                throw new DataProcessingException(TERMINATE_SENSOR_CORRUPT_PAYLOAD, personalizationIndex, newMeasurementState);
        }
        List<GlucoseValue> trend = new ArrayList<>();
        for (int id = age; id >= 0 && id > age - TREND_COUNT; id--) {
            trend.add(record(memory, TREND + id % TREND_COUNT * RECORD_SIZE, id, range));
        }
        List<GlucoseValue> historic = new ArrayList<>();
        for (int id = age - age % HISTORY_INTERVAL; id >= 0 && historic.size() < HISTORY_COUNT; id -= HISTORY_INTERVAL) {
            historic.add(0, record(memory, HISTORY + id / HISTORY_INTERVAL % HISTORY_COUNT * RECORD_SIZE, id, range));
        }
        AlgorithmResults results = algorithm(trend, historic, age, alarms, nonActionable, attenuation);
        int start = sensorStartSeconds != 0 ? sensorStartSeconds : nowSeconds - age * 60;
        if (debugLogging) {
            Log.d("DataProcessing", "age " + age + " glucose " + results.getRealTimeGlucose().getValue());
        }
        return new DataProcessingScanOutputs(newMeasurementState, memory[REMOVED] != 0 || results.getLsaDetected(), results,
                start, start + age * 60, personalizationIndex, null, null);
    }

    /**
     * A packet: the age in minutes, then the newest one-minute record and the newest fifteen-minute records, as
     * many as the sensor's age gives; bytes after them are spare.
     */
    public DataProcessingOutputs processStream(AlarmConfiguration alarms, NonActionableConfiguration nonActionable,
            GlucoseValueRange range, AttenuationConfiguration attenuation, byte[] uid, byte[] patchInfo, byte personalizationIndex,
            byte[] packet, int sensorStartSeconds, int nowSeconds, int warmupMinutes, int wearMinutes, boolean streamingMode,
            byte[] compositeState, byte[] attenuationState, byte[] measurementState) throws DataProcessingException {
        if (packet == null || packet.length < 2 + RECORD_SIZE) {
            throw new DataProcessingException(TERMINATE_SENSOR_CORRUPT_PAYLOAD, personalizationIndex, measurementState);
        }
        int age = u16(packet, 0);
        List<GlucoseValue> trend = new ArrayList<>();
        trend.add(record(packet, 2, age, range));
        List<GlucoseValue> historic = new ArrayList<>();
        for (int offset = 2 + RECORD_SIZE, id = age - age % HISTORY_INTERVAL; offset + RECORD_SIZE <= packet.length && id >= 0;
                offset += RECORD_SIZE, id -= HISTORY_INTERVAL) {
            historic.add(0, record(packet, offset, id, range));
        }
        AlgorithmResults results = algorithm(trend, historic, age, alarms, nonActionable, attenuation);
        return new DataProcessingOutputs(new byte[] {(byte) age, (byte) (age >> 8)}, results.getLsaDetected(), results);
    }

    /** The time, then a checksum of it that the sensor checks; null for a sensor that cannot stream. */
    public byte[] getEnableStreamingPayload(byte[] uid, byte[] patchInfo, byte personalizationIndex, int timestampSeconds) {
        if ((patchInfo[INFO_FLAGS] & FLAG_STREAMING) == 0) {
            return null;
        }
        byte[] check = checksum(uid, personalizationIndex, timestampSeconds);
        return new byte[] {(byte) timestampSeconds, (byte) (timestampSeconds >> 8), (byte) (timestampSeconds >> 16),
                (byte) (timestampSeconds >> 24), check[0], check[1], check[2], check[3]};
    }

    /** The stand-in's sensor needs no state from activation beyond its first scan's. */
    public byte[] activationComplete(int timestampSeconds, byte[] uid, byte[] measurementState) {
        return null;
    }

    public byte getActivationCommand(byte[] patchInfo) {
        return ACTIVATION_COMMAND;
    }

    /** The payload that a sensor accepts: a checksum of its UID and personalization index. */
    public byte[] getActivationPayload(byte[] uid, byte[] patchInfo, byte personalizationIndex) {
        return checksum(uid, personalizationIndex);
    }

    public boolean getNeedsReaderInfoForActivation() {
        return true;
    }

    /** Minutes of wear, minutes since the latest reading (all ones for none), and the ended-early flag. */
    public long getStatusCode(String serialNumber, int sensorStartSeconds, int latestReadingSeconds, int nowSeconds, boolean endedEarly) {
        long age = Math.min(Math.max(nowSeconds - sensorStartSeconds, 0) / 60, 0xFFFF);
        long sinceReading = latestReadingSeconds == 0 ? 0xFFFF : Math.min(Math.max(nowSeconds - latestReadingSeconds, 0) / 60, 0xFFFF);
        return age | sinceReading << 16 | (endedEarly ? 1L : 0L) << 32;
    }

    public byte[] getStreamingUnlockPayload(byte[] uid, byte[] patchInfo, byte personalizationIndex, int enableTimestamp, int unlockCount) {
        return checksum(uid, personalizationIndex, enableTimestamp, unlockCount);
    }

    private static AlgorithmResults algorithm(List<GlucoseValue> trend, List<GlucoseValue> historic, int age,
            AlarmConfiguration alarms, NonActionableConfiguration nonActionable, AttenuationConfiguration attenuation) {
        GlucoseValue current = trend.get(0);
        boolean ok = current.getDataQuality() == 0;
        boolean signalLow = (current.getDataQuality() & QUALITY_SIGNAL_LOW) != 0;
        // The rate is taken over the last five minutes, where both ends are good readings.
        double rate = 0;
        TrendArrow arrow = TrendArrow.NOT_DETERMINED;
        if (ok && trend.size() > 5 && trend.get(5).getDataQuality() == 0) {
            rate = (current.getValue() - trend.get(5).getValue()) / 5;
            arrow = rate <= -2 ? TrendArrow.FALLING_QUICKLY : rate <= -1 ? TrendArrow.FALLING : rate < 1 ? TrendArrow.STABLE
                    : rate < 2 ? TrendArrow.RISING : TrendArrow.RISING_QUICKLY;
        }
        Alarm alarm = !ok ? Alarm.NOT_DETERMINED : current.getValue() < alarms.getLowThreshold() ? Alarm.LOW_GLUCOSE
                : current.getValue() > alarms.getHighThreshold() ? Alarm.HIGH_GLUCOSE : Alarm.GLUCOSE_OK;
        boolean actionable = arrow != TrendArrow.NOT_DETERMINED && current.getValue() >= nonActionable.getMinimumActionable()
                && current.getValue() <= nonActionable.getMaximumActionable();
        // A weak signal in the first day is early attenuation, later it is late attenuation.
        int esaMinutes = attenuation.isEsaDetectionEnabled() && signalLow && age < 24 * 60 ? 30 : 0;
        boolean lsa = attenuation.isLsaDetectionEnabled() && signalLow && age >= 24 * 60;
        return new AlgorithmResults(current, historic, rate, arrow, alarm, actionable, lsa, esaMinutes);
    }

    private static GlucoseValue record(byte[] bytes, int offset, int id, GlucoseValueRange range) {
        double value = Math.min(Math.max(u16(bytes, offset) / 10.0, range.getMinimum()), range.getMaximum());
        return new GlucoseValue(id, value, bytes[offset + 2] & 0xFF);
    }

    private static byte personalizationIndex(byte[] uid) {
        return (byte) (uid[0] & 0x0F);
    }

    private static int u16(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8;
    }

    private static int s32(byte[] bytes, int offset) {
        return u16(bytes, offset) | u16(bytes, offset + 2) << 16;
    }

    /** The CRC-32 of bytes [from, to), as the sensor stores it. */
    public static int crc32(byte[] bytes, int from, int to) {
        CRC32 crc = new CRC32();
        crc.update(bytes, from, to - from);
        return (int) crc.getValue();
    }

    /** A four-byte checksum of a UID and some values, which a sensor checks its commands' payloads against. */
    public static byte[] checksum(byte[] uid, int... values) {
        CRC32 crc = new CRC32();
        crc.update(uid);
        for (int value : values) {
            crc.update(new byte[] {(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)});
        }
        long c = crc.getValue();
        return new byte[] {(byte) c, (byte) (c >> 8), (byte) (c >> 16), (byte) (c >> 24)};
    }
}
