package com.torvodor.app.core;

import android.app.Application;

import unnamed.PenService;

/**
 * The application class that the manifest names.
 */
public class App extends Application {

    /** The pen service: the app's pen database, which the pen scans and screens use. */
    public static PenService penService;
}
