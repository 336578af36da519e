package com.torvodor.app.core;

import android.app.Application;

/**
 * The application class that the manifest names.
 */
public class App extends Application {
}
