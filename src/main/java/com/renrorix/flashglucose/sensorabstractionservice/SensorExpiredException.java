/*
 * Unchecked and empty; its type alone reports an expired sensor.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

public class SensorExpiredException extends RuntimeException {
}
