package com.renrorix.flashglucose.sensorabstractionservice;

/**
 * The platform's math self-check failed.
 */
public class MathFailureException extends SafetyCriticalException {
    public MathFailureException() {
        super("math runtime checks failed");
    }
}
