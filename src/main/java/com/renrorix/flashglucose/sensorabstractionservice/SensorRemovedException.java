/*
 * Unchecked and empty; its type alone reports a removed sensor.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

public class SensorRemovedException extends RuntimeException {
}
