/*
 * Unchecked and empty; its type alone reports a temporary sensor problem.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

public class SensorTemporaryProblemException extends RuntimeException {
}
