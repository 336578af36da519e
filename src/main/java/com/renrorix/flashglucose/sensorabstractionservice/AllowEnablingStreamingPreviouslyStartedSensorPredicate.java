/*
 * Decides, by serial number, whether a previously started sensor may stream.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

public interface AllowEnablingStreamingPreviouslyStartedSensorPredicate {
    boolean shouldAllowEnablingStreaming(String serialNumber);
}
