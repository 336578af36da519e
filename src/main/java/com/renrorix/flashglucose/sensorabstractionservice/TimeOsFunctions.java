package com.renrorix.flashglucose.sensorabstractionservice;

import java.util.Date;
import java.util.TimeZone;

/**
 * The platform's clock and time zone.
 */
public interface TimeOsFunctions {
    Date getCurrentTime();

    TimeZone getCurrentTimeZone();
}
