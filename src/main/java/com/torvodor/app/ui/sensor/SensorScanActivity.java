package com.torvodor.app.ui.sensor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import com.renrorix.flashglucose.sensorabstractionservice.RealTimeGlucose;
import com.renrorix.flashglucose.sensorabstractionservice.Sensor;
import com.torvodor.app.core.App;
import com.torvodor.app.ui.scanresult.ScanResultActivity;

import org.joda.time.DateTime;

import unnamed.BleManager;
import unnamed.SensorSessionApi;
import unnamed.SensorTagHandler;
import unnamed.ValueHolder2;

/**
 * Started by the platform with the tag of a sensor held to the phone: hands the tag to the sensor
 * service on a thread of its own, since NFC exchanges block, and closes; alerts tell the outcome, and a scan's
 * reading opens its result. A sensor that streams is handed to the BLE manager, which connects to it.
 */
public class SensorScanActivity extends Activity {
    /** Set where the user starts a new sensor (the new sensor screen): it is started without asking to switch. */
    public static final String EXTRA_NEW_SENSOR = "newSensor";
    public Thread scan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tag tag = getIntent().getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            Context context = getApplicationContext();
            SensorSessionApi api = App.sasProvider.get();
            ValueHolder2<String> sensorSerial = App.sensorSerialProvider.get();
            boolean startNew = getIntent().getBooleanExtra(EXTRA_NEW_SENSOR, false);
            scan = new Thread(() -> {
                Sensor<DateTime> sensor = SensorTagHandler.handle(context, api, sensorSerial, tag, startNew);
                RealTimeGlucose<DateTime> reading = sensor != null ? api.getLatestRealTimeGlucoseReading(sensor) : null;
                if (reading != null) {
                    context.startActivity(ScanResultActivity.createIntent(context, reading).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                BleManager bleManager = sensor != null && sensor.getStreamingAvailable() ? App.bleManagerProvider.get() : null;
                // A new sensor that streams: the alarms start over with it, and it becomes the BLE manager's device
                // (a link to another one is dropped first).
                if (bleManager != null && !sensor.getSerialNumber().equals(bleManager.activeDeviceSerial)) {
                    bleManager.alarmManager.resetAlarmStates();
                    bleManager.setActiveDevice(sensor.getSerialNumber(), sensor.getBleAddress(), bleManager.activeDeviceSerial != null);
                }
            }, "SensorScan");
            scan.start();
        }
        finish();
    }
}
