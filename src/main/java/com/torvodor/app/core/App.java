package com.torvodor.app.core;

import android.app.Application;

import unnamed.ConfigDelegate;

/**
 * The application class that the manifest names.
 */
public class App extends Application {
    /** The app's configuration, by ConfigKeys' indices. */
    public static ConfigDelegate features;

    /** Whether a sensor that ended early counts as ended before its wear time is up. */
    public static boolean earlyEndSupported;
}
