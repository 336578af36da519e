/*
 * Unchecked and empty; only its type sets it apart from SensorNotCompatibleException.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

public class SensorNotCompatibleVitaminCException extends RuntimeException {
}
