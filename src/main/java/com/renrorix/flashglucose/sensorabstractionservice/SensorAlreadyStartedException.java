/*
 * Unchecked and empty; its type alone reports an already started sensor.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

public class SensorAlreadyStartedException extends RuntimeException {
}
