/*
 * Unchecked and empty; its type alone reports a sensor temperature too low.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

public class SensorTemperatureTooLowException extends RuntimeException {
}
