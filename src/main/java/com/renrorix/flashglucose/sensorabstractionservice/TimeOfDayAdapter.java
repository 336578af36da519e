package com.renrorix.flashglucose.sensorabstractionservice;

import java.util.Date;
import java.util.TimeZone;

/**
 * Converts the caller's timestamp type T. Milliseconds are wall-clock values in T's own zone.
 */
public interface TimeOfDayAdapter<T> {
    T fromDate(Date date, TimeZone timeZone);

    Date toDate(T timestamp, TimeZone timeZone);

    long toMilliseconds(T timestamp);

    T fromMillisecondsUTC(long milliseconds);

    T fromMillisecondsLocal(long millisecondsUTC, long millisecondsLocal, TimeZone timeZone);

    int toElapsedSeconds(T timestamp, int epochYear);

    T fromElapsedSeconds(int elapsedSeconds, int epochYear);

    void verifyIsUTC(T timestamp, String message);

    void verifySameTimeZone(T timestamp1, T timestamp2, String message);
}
