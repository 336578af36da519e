/*
 * Unchecked and empty; its type alone reports a sensor temperature too high.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

public class SensorTemperatureTooHighException extends RuntimeException {
}
