package com.renrorix.flashglucose.sensorabstractionservice;

/**
 * The market that the app serves; a sensor made for another region is refused.
 */
public final class ApplicationRegion {
    private final int regionCode;

    public ApplicationRegion(int regionCode) {
        this.regionCode = regionCode;
    }

    public int getRegionCode() {
        return regionCode;
    }
}
