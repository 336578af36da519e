/*
 * The caller fills the public notification's icon, delete intent and flags, uses the setters, and
 * then calls build. build creates the channel and copies it all into a NotificationCompat
 * notification. The choice of alarm channel reads GlucoseAlarmController's static settings when
 * build is called, not when the builder is set up.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jaldalin.app.gb.R;

import com.torvodor.app.core.alarms.GlucoseAlarmController;

/**
 * Builds a sensor-life notification: its icon, delete intent and flags go on {@link #notification}, its texts,
 * tap intent and priority through the setters. It posts on {@link #channelId}, or on {@link #alarmChannelId} when
 * one is set and the signal-loss alarm is on, so that the notification sounds as an alarm.
 */
public final class SensorNotificationBuilder {
    public final Context context;
    /**
     * Only this notification's icon, deleteIntent and flags are read by build; its other fields
     * are ignored.
     */
    public final Notification notification = new Notification();
    public String channelId;
    public String alarmChannelId;
    public PendingIntent contentIntent;
    public int priority;
    private CharSequence title;
    private CharSequence contentTitle;
    private CharSequence contentText;

    public SensorNotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public void setFlag(int flag, boolean set) {
        // Sets or clears the bits of flag. For example, flags 0x10 with setFlag(0x08, true) gives
        // 0x18, and then setFlag(0x10, false) gives 0x08.
        notification.flags = set ? notification.flags | flag : notification.flags & ~flag;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setContentTitle(CharSequence contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setContentText(CharSequence contentText) {
        this.contentText = contentText;
    }

    public void setOnlyAlertOnce() {
        setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
    }

    public Notification build() {
        // Alarm settings that have not been loaded (null) count as the alarm being off.
        boolean alarm = alarmChannelId != null && GlucoseAlarmController.alarmSettings != null
                && GlucoseAlarmController.alarmSettings.signalLossAlarmEnabled;
        String channel = alarm ? alarmChannelId : channelId;
        if (Build.VERSION.SDK_INT >= 26) {
            // The errors name goes with the same channel id that SensorAlerts posts on; any other
            // non-alarm channel gets the sensor status name.
            int name = alarm ? R.string.signal_loss_channel
                    : "errorsChannelId".equals(channel) ? R.string.errors_channel : R.string.sensor_status_channel;
            context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(channel,
                    context.getString(name), alarm ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT));
        }
        // title becomes only the ticker text; the shown heading is contentTitle.
        Notification built = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(notification.icon)
                .setTicker(title)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent)
                .setPriority(priority)
                .build();
        // The caller's flags are added on top of those the builder set, so neither set is lost.
        built.flags |= notification.flags;
        return built;
    }
}
