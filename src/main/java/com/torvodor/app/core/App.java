package com.torvodor.app.core;

import android.app.Application;

/**
 * The application class that the manifest names.
 */
public class App extends Application {

    /** The signed-in user's session token, null while no user is signed in. */
    public static String authToken;
}
