/*
 * Unchecked and empty; its type alone reports a terminated sensor.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

public class SensorTerminatedException extends RuntimeException {
}
