/*
 * Unchecked and empty; its type alone reports a sensor not active.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

public class SensorNotActiveException extends RuntimeException {
}
