package com.renrorix.flashglucose.sensorabstractionservice;

/**
 * The copyright notice that each file of the service carries.
 */
public @interface Copyright {
    String value();
}
