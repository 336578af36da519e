package com.renrorix.flashglucose.sensorabstractionservice;

import java.util.TimeZone;

/**
 * What every glucose reading of a sensor has.
 */
public interface SensorGlucose<T> {
    double getGlucoseValue();

    long getMillisecondsTimeChangeSincePrevious();

    int getRecordNumber();

    Sensor<T> getSensor();

    TimeZone getTimeZone();

    T getTimestampLocal();

    T getTimestampUTC();

    boolean isFromSelectedSensor();
}
