package com.torvodor.app.core;

import android.app.Application;

import unnamed.AppConfiguration;
import unnamed.ConfigStore;

/**
 * The application class that the manifest names.
 */
public class App extends Application {

    /** The signed-in user's session token, null while no user is signed in. */
    public static String authToken;

    /** The values of the app's configuration. */
    public static AppConfiguration config;

    /** Where the app's configuration is downloaded and kept. */
    public static ConfigStore configStore;
}
