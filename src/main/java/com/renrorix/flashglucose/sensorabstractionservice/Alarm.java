/*
 * A reading's alarm state: undetermined, low, in range or high glucose.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

public enum Alarm {
    NOT_DETERMINED,
    LOW_GLUCOSE,
    GLUCOSE_OK,
    HIGH_GLUCOSE
}
