/*
 * Handles queued intents that show or clear one alarm notification for each AlarmType. A triggered
 * action posts a notification under the tag GlucoseAlarm with the type's notification id. A
 * cleared action cancels that same tag and id, so each type replaces or removes only its own
 * notification. Before posting, channel chooses the notification channel from the shared alarm
 * settings and creates it.
 */
package com.torvodor.app.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.alarms.GlucoseAlarmController;
import com.torvodor.app.ui.HomeActivity;

import unnamed.AlarmSettings;
import unnamed.AlarmType;
import unnamed.Logger3;
import unnamed.SafeIntentService;

/**
 * Posts and takes down the notification of a presented glucose or signal-loss alarm. It sounds with the alarm's
 * tone from the settings, on a channel of that tone, or on the silent channel while the alarms are silenced.
 */
public class GlucoseAlarmService extends SafeIntentService {
    private static final int JOB_ID = 1002;
    /**
     * Tone settings index into this array: 0 is the default alarm sound, 1 the notification sound
     * and 2 the ringtone.
     */
    private static final Uri[] TONES = {Settings.System.DEFAULT_ALARM_ALERT_URI, Settings.System.DEFAULT_NOTIFICATION_URI,
            Settings.System.DEFAULT_RINGTONE_URI};

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, GlucoseAlarmService.class, JOB_ID, work);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A missing extra reads as 0. If the code maps to no type, the work ends with nothing
        // posted or cancelled; any other action also does nothing.
        AlarmType type = AlarmType.fromCode(intent.getIntExtra("com.jaldalin.app.gb.extras.NOTIFICATION_TYPE", 0));
        if (type == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Logger3.info("Alarm %s: %s", type, intent.getAction());
        if ("com.jaldalin.app.gb.action.ALARM_CLEARED".equals(intent.getAction())) {
            manager.cancel("GlucoseAlarm", type.notificationType);
        } else if ("com.jaldalin.app.gb.action.ALARM_TRIGGERED".equals(intent.getAction())) {
            // The title and message arrays are indexed by the enum's ordinal, so they must list
            // their entries in AlarmType's declaration order. The type's id is also the pending
            // intent's request code, which keeps each type's tap intent apart.
            manager.notify("GlucoseAlarm", type.notificationType, new NotificationCompat.Builder(this, channel(manager, type))
                    .setSmallIcon(R.drawable.ic_stat_notify_sensor_grey)
                    .setContentTitle(getResources().getStringArray(R.array.alarm_titles)[type.ordinal()])
                    .setContentText(getResources().getStringArray(R.array.alarm_messages)[type.ordinal()])
                    .setCategory(NotificationCompat.CATEGORY_ALARM)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentIntent(PendingIntent.getActivity(this, type.notificationType,
                            HomeActivity.createIntent(this), PendingIntent.FLAG_IMMUTABLE))
                    .build());
        }
    }

    /** The channel of the alarm's tone, made if missing; the silent channel while the alarms are silenced. */
    private String channel(NotificationManager manager, AlarmType type) {
        AlarmSettings settings = GlucoseAlarmController.alarmSettings;
        if (settings.silenced) {
            create(manager, "silentAlarmChannelId", NotificationManager.IMPORTANCE_LOW, null);
            return "silentAlarmChannelId";
        }
        // High and signal-loss alarms have tones of their own; every other type uses the low tone.
        int tone = type == AlarmType.HIGH_GLUCOSE ? settings.highAlarmTone
                : type == AlarmType.SIGNAL_LOSS ? settings.signalLossAlarmTone : settings.lowAlarmTone;
        // The tone is clamped into the table: a stored tone of 5 becomes 2 (ringtone), and -1
        // becomes 0 (alarm).
        tone = Math.max(0, Math.min(tone, TONES.length - 1));
        // Each tone gets its own channel id because Android keeps a channel's sound once the
        // channel exists; for example, tone 1 uses glucoseAlarmChannelId1.
        String id = "glucoseAlarmChannelId" + tone;
        create(manager, id, NotificationManager.IMPORTANCE_HIGH, TONES[tone]);
        return id;
    }

    private void create(NotificationManager manager, String id, int importance, Uri sound) {
        // Below API 26 there are no channels and NotificationCompat ignores the channel id, so
        // nothing is created.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(id, getString(R.string.alarm_channel), importance);
            // A null sound leaves the silent channel with no tone, and no audio attributes are
            // set.
            channel.setSound(sound, null);
            manager.createNotificationChannel(channel);
        }
    }
}
