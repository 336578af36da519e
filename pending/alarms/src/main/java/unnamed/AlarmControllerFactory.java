package unnamed;

import android.app.NotificationManager;
import android.content.SharedPreferences;

import com.torvodor.app.core.App;

/**
 * The component's name for {@link AlarmsManagerProvider}: supplies the one glucose alarm controller.
 */
public final class AlarmControllerFactory extends AlarmsManagerProvider {
    public AlarmControllerFactory(DatabaseModule module, DependencyProvider<App> app, DependencyProvider<AlarmNotificationPresenter> presenter,
                                  DependencyProvider<SensorSessionApi> sensorSession, DependencyProvider<SharedPreferences> preferences,
                                  DependencyProvider<NotificationManager> notificationManager, DependencyProvider<GlucoseUnit> unit,
                                  DependencyProvider<AppDatabaseDao> database) {
        super(module, app, presenter, sensorSession, preferences, notificationManager, unit, database);
    }
}
