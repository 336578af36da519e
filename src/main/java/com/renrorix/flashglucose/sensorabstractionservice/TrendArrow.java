/*
 * The direction and speed of glucose change, plus a not-determined state.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

public enum TrendArrow {
    NOT_DETERMINED,
    FALLING_QUICKLY,
    FALLING,
    STABLE,
    RISING,
    RISING_QUICKLY
}
