/*
 * Supplies the single glucose alarm controller to the dependency graph. get() resolves most inputs
 * from the held providers, builds the controller only while its static instance is still null, and
 * returns that same instance to every caller. The presenter is resolved and assigned again on
 * every call, so the latest presenter wins even when the controller already existed. The
 * data-store and unit providers are passed on unresolved, leaving it to the controller to fetch
 * from them.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.SharedPreferences;

import com.torvodor.app.core.App;
import com.torvodor.app.core.alarms.GlucoseAlarmController;

public class AlarmsManagerProvider implements DependencyProvider {
    public final DependencyProvider<App> app;
    public final DependencyProvider<AlarmNotificationPresenter> alarmSettings;
    public final DependencyProvider<SensorSessionApi> dataStore;
    public final DependencyProvider<SharedPreferences> preferences;
    public final DependencyProvider<NotificationManager> notificationManager;
    public final DependencyProvider<GlucoseUnit> timeProvider;
    public final DependencyProvider<AppDatabaseDao> logger;
    public final DatabaseModule module;

    public AlarmsManagerProvider(DatabaseModule module,
                                 DependencyProvider<App> app,
                                 DependencyProvider<AlarmNotificationPresenter> alarmSettings,
                                 DependencyProvider<SensorSessionApi> dataStore,
                                 DependencyProvider<SharedPreferences> preferences,
                                 DependencyProvider<NotificationManager> notificationManager,
                                 DependencyProvider<GlucoseUnit> timeProvider ,
                                 DependencyProvider<AppDatabaseDao>logger) {
        this.module = module;
        this.app = app;
        this.alarmSettings = alarmSettings;
        this.dataStore = dataStore;
        this.preferences = preferences;
        this.notificationManager = notificationManager;
        this.timeProvider = timeProvider;
        this.logger = logger;
    }

    @Override
    public final Object get() {
        DatabaseModule module = this.module;
        App app = this.app.get();
        AlarmNotificationPresenter alarmSetup = this.alarmSettings.get();
        // These two are kept as providers rather than resolved values, so the controller receives
        // the provider itself and can fetch from it whenever it needs to.
        DependencyProvider<SensorSessionApi> store = this.dataStore;
        SharedPreferences preferences = this.preferences.get();
        NotificationManager manager = this.notificationManager.get();
        DependencyProvider<GlucoseUnit> provider = this.timeProvider;
        AppDatabaseDao logger = this.logger.get();

        // Called only for its side effect: it throws NullPointerException here if no module was
        // supplied, before any controller is built.
        module.getClass();

        GlucoseAlarmController alarmController;

        // The constructor runs only on the first call, so on later calls the app, preferences,
        // manager and dao resolved above do not reach the existing controller.
        if (GlucoseAlarmController.instance == null) {
            GlucoseAlarmController.instance = new GlucoseAlarmController(
                    app,
                    alarmSetup,
                    store,
                    preferences,
                    manager,
                    provider,
                    logger
            );
        }
        alarmController = GlucoseAlarmController.instance;
        // Assigned on every call, so a controller built earlier picks up the presenter from the
        // current graph.
        alarmController.alarmNotificationPresenter = alarmSetup;
        Logger3.tag("Alarms-Manager").debug("provideAlarmsManager -- return %s", alarmController);
        return alarmController;
    }
}
