package com.renrorix.flashglucose.sensorabstractionservice;

/**
 * Receives the events that a sensor reports in a scan.
 */
public interface PatchEventHandler {
    PatchEventHandler IGNORE = (serialNumber, eventId, errorCode) -> { };

    void onPatchEvent(String serialNumber, int eventId, int errorCode);
}
