/*
 * Returns the library's version as a fixed string constant.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

public final class VersionInfo {
    private static final String VERSION = "1.0";

    public static String getVersionString() {
        return VERSION;
    }
}
