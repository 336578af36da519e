package unnamed;

import android.app.AlarmManager;
import android.app.NotificationManager;

import com.renrorix.flashglucose.sensorabstractionservice.TimeOsFunctions;

import kotlinx.coroutines.CoroutineScope;

/**
 * What the sensor service's work needs, as the component injects it.
 */
public final class SensorServiceTarget {
    public AppDatabaseDao appDatabase;
    public NotificationManager notificationManager;
    public TimeOsFunctions timeFunctions;
    public AlarmManager alarmManager;
    public CoroutineScope scope;
}
