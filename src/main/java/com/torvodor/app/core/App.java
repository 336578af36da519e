package com.torvodor.app.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;

import androidx.work.Configuration;

import com.renrorix.flashglucose.sensorabstractionservice.Sensor;

import com.torvodor.app.ui.settings.SettingsItem;

import java.util.List;

import com.torvodor.app.network.NetworkService;
import com.torvodor.app.services.UniversalUploadFactory;

import unnamed.ConfigDelegate;
import unnamed.AgreementService;
import com.torvodor.app.database.AppDatabaseImpl;

import unnamed.Analytics;
import unnamed.AppComponent;
import unnamed.AppConfiguration;
import unnamed.AppModule;
import unnamed.PenDatabaseSqlLiteImpl;
import unnamed.SpokenResultSpeaker;
import unnamed.TtsInitListener2;
import unnamed.AppDatabaseDao;
import unnamed.AppSession;
import unnamed.BleManager;
import unnamed.AppTourState;
import unnamed.AppState;
import unnamed.BleDiagnostics;
import unnamed.BluetoothWatchDog;
import unnamed.ConfigStore;
import unnamed.DependencyProvider;
import unnamed.PenService;
import unnamed.PenScanManager;
import unnamed.SharedPreferencesHelper;
import unnamed.SensorSessionApi;
import unnamed.StatusProvider;
import unnamed.ValueHolder2;
import unnamed.WatchdogManager;

/**
 * The application class that the manifest names.
 */
public class App extends Application implements Configuration.Provider {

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
    /** Scans a pen again after a failed scan. */
    public static PenScanManager penScanManager = new PenScanManager();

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

    /** The component's web service and upload factory (filled by its injectUploadFactory), for the upload job. */
    public static DependencyProvider<NetworkService> networkServiceProvider;
    public static UniversalUploadFactory uploadFactory;

    /** Where the app stands with its user: signed out or not. */
    public static AppState appState = new AppState();
    /** The same state, under the name that the active sensor upload reads. */
    public static AppState accountState = appState;

    /** True while a sign-out runs, until its last dialog is closed. */
    public static boolean signOutInProgress;

    /** True while the sign-out question shows. */
    public static boolean dialogShowing;

    /** The BLE link's diagnostics. */
    public final BleDiagnostics bleDiagnostics = new BleDiagnostics();

    /** Set when the BLE service was to start while the app was in the background. */
    public static boolean foregroundServiceStartPending;

    /** Whether the signal state is tracked in the analytics with each streamed packet. */
    public static boolean signalTrackingEnabled;

    /** Keeps the sensor's status (2: ended) in the app's preferences. */
    public static void updateSensorStatus(Context context, int status) {
        SharedPreferencesHelper.getPreferences(context, false).edit().putInt("sensor_status", status).apply();
    }

    /** When the armed signal-loss check is due (ms); 0 when none is armed. */
    public static long signalLossCheckTime;

    /** Whether the Bluetooth service for streaming alarms is on. */
    public static boolean alarmBleEnabled;

    /** Whether the sensor streams its readings. */
    public static boolean isStreaming;

    /** The signed-in user's session, and the sensor's. */
    public static AppSession session = new AppSession();
    public static AppSession sensorSession = new AppSession();

    /** The sensor last read, kept while the app runs. */
    public static Sensor<?> cachedSensor;

    /** How the current sensor is read: streamed over Bluetooth, or scanned over NFC. */
    public static boolean isBleMode;
    public static boolean isNfcMode;

    /** The component's BLE manager, for the screens that it does not inject. */
    public static DependencyProvider<BleManager> bleManagerProvider;

    /** Held while the sensor service reads the sensors' status codes. */
    public static PowerManager.WakeLock wakeLock;

    /** The watchdogs that the app keeps. */
    public WatchdogManager watchDogManager;

    public static Context getAppContext(Context context) {
        return context.getApplicationContext();
    }

    /** Whether the app tour has been paged through. */
    public static AppTourState appTourState;

    /** Whether the phone is on a network, as the agreements' login list asks. */
    public DependencyProvider<StatusProvider> networkProvider;

    /** The app's own preferences. */
    public static SharedPreferences sharedPreferences;

    /** The app's dependency graph. */
    public static AppComponent component;

    /** The settings screen's items: the component's settings list. */
    public static DependencyProvider<List<SettingsItem>> settingsItems;

    /** Set while the pen list has a pen's new insulin choice to take (the pen result screen). */
    public static boolean penSelectionPending;

    /** WorkManager starts on demand, with this configuration: the app's background jobs run on its default executor. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /**
     * The upload factory, filled by the component when first asked for: filling it builds the alarm controller, which
     * opens the sensor database, and the start must look for that database before anything opens it.
     */
    public static synchronized UniversalUploadFactory getUploadFactory() {
        if (uploadFactory == null) {
            uploadFactory = new UniversalUploadFactory();
            component.injectUploadFactory(uploadFactory);
        }
        return uploadFactory;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        unnamed.Logger3.file = new unnamed.FileLogger(new java.io.File(getFilesDir(), "logs").getPath());
        sharedPreferences = SharedPreferencesHelper.getPreferences(this, false);
        appTourState = new AppTourState(this);
        config = new AppConfiguration(sharedPreferences);
        AppComponent.Builder builder = new AppComponent.Builder();
        builder.appModule = new AppModule(this);
        component = builder.build();
        appDatabase = component.appPrefsProvider.get();
        configStore = component.configStoreProvider.get();
        sasProvider = component.sasProvider;
        sensorSerialProvider = component.sensorSerialProvider;
        networkServiceProvider = component.networkServiceProvider;
        networkProvider = () -> (StatusProvider) component.networkReachableProvider;
        bleManagerProvider = component.bleManagerProvider;
        settingsItems = component.settingsItemsProvider;
        agreementStore = AgreementService.create(this);
        penService = new PenService(new PenDatabaseSqlLiteImpl((AppDatabaseImpl) appDatabase, new Analytics()));
        watchDogManager = new WatchdogManager(this);
        watchDogManager.getWatchdogs().put(WatchdogManager.WATCHDOG_BLUETOOTH, new BluetoothWatchDog(this));
        SpokenResultSpeaker.INSTANCE.setResources(getResources());
        SpokenResultSpeaker.INSTANCE.setAppContext(this);
        SpokenResultSpeaker.INSTANCE.setTextToSpeech(new TextToSpeech(this, new TtsInitListener2()));
        SpokenResultSpeaker.INSTANCE.setTTSEnabled(component.sensorProvider.get());
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TorvoDor:SAS");
    }
}
