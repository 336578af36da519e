/*
 * Decides, from serial, age and warmup in milliseconds, whether a started sensor may be joined.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

public interface AllowJoiningPreviouslyStartedSensorPredicate {
    boolean shouldAllowJoiningSensor(String serialNumber, long sensorAgeInMilliseconds, long warmupPeriodInMilliseconds);
}
