package com.torvodor.app.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that keeps the Bluetooth link to the sensor for streaming alarms; the alarms and the sensor status
 * receiver start and stop it. Its connection work is the Bluetooth part's.
 */
public class AlarmBLEService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
