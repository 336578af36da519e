/*
 * Holds two detection flags that are fixed at construction and have no setters, so changing either
 * setting takes a new instance; each getter returns its flag as given.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

/**
 * Whether early and late signal attenuation (ESA, LSA) are detected.
 */
public final class AttenuationConfiguration {
    private final boolean esaDetection;
    private final boolean lsaDetection;

    public AttenuationConfiguration(boolean esaDetection, boolean lsaDetection) {
        this.esaDetection = esaDetection;
        this.lsaDetection = lsaDetection;
    }

    public boolean isEsaDetectionEnabled() {
        return esaDetection;
    }

    public boolean isLsaDetectionEnabled() {
        return lsaDetection;
    }
}
