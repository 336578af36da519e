package com.torvodor.app.core;

import android.app.Application;

import unnamed.ConfigStore;
import unnamed.PenService;

/**
 * The application class that the manifest names.
 */
public class App extends Application {

    /** The pen service: the app's pen database, which the pen scans and screens use. */
    public static PenService penService;

    /** The signed-in user's session token, null while no user is signed in. */
    public static String authToken;

    /** Where the app's configuration is downloaded and kept. */
    public static ConfigStore configStore;
}
