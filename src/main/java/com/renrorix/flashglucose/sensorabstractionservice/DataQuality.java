package com.renrorix.flashglucose.sensorabstractionservice;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * The flags of a reading's data-quality word, one bit each; a reading with no flag set is OK.
 */
public enum DataQuality {
    SENSOR_SIGNAL_LOW,
    SENSOR_SIGNAL_HIGH,
    TEMP_LOW,
    TEMP_HIGH,
    NOISE,
    OTHER;

    public static final Set<DataQuality> OK = Collections.unmodifiableSet(EnumSet.noneOf(DataQuality.class));

    public static Set<DataQuality> fromValue(int value) {
        Set<DataQuality> flags = EnumSet.noneOf(DataQuality.class);
        for (DataQuality flag : values()) {
            if ((value & (1 << flag.ordinal())) != 0) {
                flags.add(flag);
            }
        }
        // Bits past the named flags still make the reading not OK.
        if ((value >>> values().length) != 0) {
            flags.add(OTHER);
        }
        return flags;
    }
}
