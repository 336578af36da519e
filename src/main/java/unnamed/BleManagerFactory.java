package unnamed;

import android.content.SharedPreferences;

import com.renrorix.flashglucose.sensorabstractionservice.TimeOsFunctions;
import com.torvodor.app.core.App;
import com.torvodor.app.core.alarms.GlucoseAlarmController;

/**
 * Builds the component's BLE manager over the app, the sensor service, the preferences, the alarm controller and
 * the clock, with the app's analytics. The configuration holder that the component also hands over is not one of
 * the manager's parts.
 */
public final class BleManagerFactory implements DependencyProvider<BleManager> {
    public final DatabaseModule module;
    public final DependencyProvider<App> app;
    public final DependencyProvider<SensorSessionApi> sensorSession;
    public final DependencyProvider<SharedPreferences> preferences;
    public final DependencyProvider<GlucoseAlarmController> alarmController;
    public final DependencyProvider<TimeOsFunctions> timeFunctions;
    public final DependencyProvider<ConfigHolder> config;

    public BleManagerFactory(DatabaseModule module, DependencyProvider<App> app, DependencyProvider<SensorSessionApi> sensorSession,
                             DependencyProvider<SharedPreferences> preferences, DependencyProvider<GlucoseAlarmController> alarmController,
                             DependencyProvider<TimeOsFunctions> timeFunctions, DependencyProvider<ConfigHolder> config) {
        this.module = module;
        this.app = app;
        this.sensorSession = sensorSession;
        this.preferences = preferences;
        this.alarmController = alarmController;
        this.timeFunctions = timeFunctions;
        this.config = config;
    }

    @Override
    public BleManager get() {
        return new BleManager(app.get(), sensorSession.get(), preferences.get(), alarmController.get(), timeFunctions.get(), new Analytics());
    }
}
