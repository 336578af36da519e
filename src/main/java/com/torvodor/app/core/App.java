package com.torvodor.app.core;

import android.app.Application;
import android.content.Context;

import unnamed.ConfigDelegate;
import unnamed.AgreementService;
import unnamed.AppDatabaseDao;
import unnamed.AppTourState;
import unnamed.AppState;
import unnamed.ConfigStore;
import unnamed.DependencyProvider;
import unnamed.PenService;
import unnamed.SensorSessionApi;
import unnamed.ValueHolder2;

/**
 * The application class that the manifest names.
 */
public class App extends Application {

    /** The app's database. */
    public AppDatabaseDao appDatabase;

    /** The app of the context, or null where the context belongs to another application class. */
    public static App from(Context context) {
        Context app = context.getApplicationContext();
        return app instanceof App ? (App) app : null;
    }

    /** The agreements: their models, kept up to date with the content server. */
    public static AgreementService agreementStore;
    /** True until the agreements of the first start are accepted. */
    public static boolean isSetupPending;

    /** The pen service: the app's pen database, which the pen scans and screens use. */
    public static PenService penService;

    /** True while the screen under the pen's bottom sheet is not to be reopened when the sheet closes. */
    public static boolean suppressScanRelaunch;

    /** The signed-in user's session token, null while no user is signed in. */
    public static String authToken;

    /** Where the app's configuration is downloaded and kept. */
    public static ConfigStore configStore;

    /** The app's configuration, read by ConfigKeys' indices. */
    public static ConfigDelegate config;

    /** Whether a sensor that ended early counts as ended before its wear time is up. */
    public static boolean earlyEndSupported;

    /** The component's sensor service and stored sensor serial, for the screens that it does not inject. */
    public static DependencyProvider<SensorSessionApi> sasProvider;
    public static DependencyProvider<ValueHolder2<String>> sensorSerialProvider;

    /** Where the app stands with its user: signed out or not. */
    public static AppState appState = new AppState();

    /** True while a sign-out runs, until its last dialog is closed. */
    public static boolean signOutInProgress;

    /** True while the sign-out question shows. */
    public static boolean dialogShowing;

    /** When the armed signal-loss check is due (ms); 0 when none is armed. */
    public static long signalLossCheckTime;

    /** Whether the Bluetooth service for streaming alarms is on. */
    public static boolean alarmBleEnabled;

    /** Whether the sensor streams its readings. */
    public static boolean isStreaming;

    /** Whether the app tour has been paged through. */
    public static AppTourState appTourState;

    @Override
    public void onCreate() {
        super.onCreate();
        appTourState = new AppTourState(this);
    }
}
