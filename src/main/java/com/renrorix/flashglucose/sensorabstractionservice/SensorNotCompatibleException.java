/*
 * Unchecked and empty; its type alone reports an incompatible sensor.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

public class SensorNotCompatibleException extends RuntimeException {
}
