package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.jaldalin.app.gb.R;

import java.util.concurrent.TimeUnit;

/**
 * Tells the user of a sensor condition that a scan or a streamed packet met, as a notification on
 * the errors channel, stamped with when it was met. A newer alert replaces the one before.
 */
public final class SensorAlerts {
    static final String CHANNEL_ID = "errorsChannelId";
    static final String TAG = "SensorAlert";

    public static void show(Context context, SensorAlertType type, long timestamp) {
        keep(context, type);
        post(context, context.getString(type.textRes), timestamp);
    }

    public static void showWithWaitTime(Context context, SensorAlertType type, long timestamp, long timeToWaitInMilliseconds) {
        keep(context, type);
        post(context, context.getString(type.textRes, TimeUnit.MILLISECONDS.toMinutes(timeToWaitInMilliseconds)), timestamp);
    }

    /** The condition is kept as the sensor service's last one, which the streaming screen's error dialog reads. */
    private static void keep(Context context, SensorAlertType type) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(ErrorStatus.KEY, type.name()).apply();
    }

    private static void post(Context context, String text, long timestamp) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.sensorAlertsChannel), NotificationManager.IMPORTANCE_HIGH));
        }
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle(text)
                .setWhen(timestamp)
                .setShowWhen(true)
                .setAutoCancel(true)
                .build();
        manager.notify(TAG, 0, notification);
    }
}
