/*
 * Unchecked and empty; its type alone reports a corrupt sensor response.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

public class SensorResponseCorruptException extends RuntimeException {
}
