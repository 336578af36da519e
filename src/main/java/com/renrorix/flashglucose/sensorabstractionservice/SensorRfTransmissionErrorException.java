/*
 * Unchecked and empty; its type alone reports an RF transmission error.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

public class SensorRfTransmissionErrorException extends RuntimeException {
}
