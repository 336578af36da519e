/*
 * Unchecked and empty; its type alone reports a failed sensor insertion.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

public class SensorInsertionFailureException extends RuntimeException {
}
