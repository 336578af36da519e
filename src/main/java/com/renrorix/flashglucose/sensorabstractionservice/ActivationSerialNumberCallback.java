/*
 * Callback that receives a serial number when an activation workflow begins for it.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

public interface ActivationSerialNumberCallback {
    void activateWorkflowBeginningFor(String serialNumber);
}
