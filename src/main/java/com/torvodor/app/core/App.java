package com.torvodor.app.core;

import android.app.Application;

import unnamed.AgreementService;
import unnamed.ConfigStore;

/**
 * The application class that the manifest names.
 */
public class App extends Application {
    /** The agreements: their models, kept up to date with the content server. */
    public static AgreementService agreementStore;
    /** True until the agreements of the first start are accepted. */
    public static boolean isSetupPending;

    /** The signed-in user's session token, null while no user is signed in. */
    public static String authToken;

    /** Where the app's configuration is downloaded and kept. */
    public static ConfigStore configStore;
}
