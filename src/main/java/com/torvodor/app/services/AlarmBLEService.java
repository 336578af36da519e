package com.torvodor.app.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;

/**
 * The foreground service that keeps the app running while the sensor streams to it, so that the BLE manager's
 * link and the streaming alarms go on in the background; the BLE manager starts and stops it, the alarms stop it
 * when the sensor expires. Its start starts the Bluetooth link's watchdog.
 */
public class AlarmBLEService extends Service {
    static final String CHANNEL_ID = "bleServiceChannelId";
    static final int NOTIFICATION_ID = 9;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.bleServiceChannel),
                    NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
                .setContentTitle(getString(R.string.bleServiceNotification))
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
        ((App) getApplication()).watchDogManager.startWatchdog(this);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
