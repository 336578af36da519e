package com.torvodor.app.core;

import android.app.Application;

import unnamed.AgreementService;

/**
 * The application class that the manifest names.
 */
public class App extends Application {
    /** The agreements: their models, kept up to date with the content server. */
    public static AgreementService agreementStore;
    /** True until the agreements of the first start are accepted. */
    public static boolean isSetupPending;
}
