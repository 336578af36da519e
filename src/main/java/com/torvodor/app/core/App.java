package com.torvodor.app.core;

import android.app.Application;

import unnamed.ConfigDelegate;
import unnamed.ConfigStore;

/**
 * The application class that the manifest names.
 */
public class App extends Application {

    /** The signed-in user's session token, null while no user is signed in. */
    public static String authToken;

    /** Where the app's configuration is downloaded and kept. */
    public static ConfigStore configStore;

    /** The app's configuration, read by ConfigKeys' indices. */
    public static ConfigDelegate config;

    /** Whether a sensor that ended early counts as ended before its wear time is up. */
    public static boolean earlyEndSupported;
}
