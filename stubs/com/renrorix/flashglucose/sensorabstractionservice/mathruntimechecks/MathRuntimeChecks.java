// Stand-in for the native math self-check library (mathruntimechecks), which no package serves.
package com.renrorix.flashglucose.sensorabstractionservice.mathruntimechecks;

/** Checks that the platform's floating-point math gives the results that readings rely on. */
public class MathRuntimeChecks {
    public boolean verify() {
        return Math.abs(Math.exp(Math.log(10.0)) - 10.0) < 1e-9
                && Math.sqrt(144.0) == 12.0
                && Math.pow(2.0, 10.0) == 1024.0
                && Math.abs(Math.sin(Math.PI / 6) - 0.5) < 1e-12
                && Math.round(2.5) == 3;
    }
}
