package com.torvodor.app.ui.sensor;

import android.app.Activity;
import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import com.torvodor.app.core.App;

import unnamed.SensorSessionApi;
import unnamed.SensorTagHandler;
import unnamed.ValueHolder2;

/**
 * Started by the platform with the tag of a sensor held to the phone: hands the tag to the sensor
 * service on a thread of its own, since NFC exchanges block, and closes; alerts tell the outcome.
 */
public class SensorScanActivity extends Activity {
    public Thread scan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tag tag = getIntent().getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            Context context = getApplicationContext();
            SensorSessionApi api = App.sasProvider.get();
            ValueHolder2<String> sensorSerial = App.sensorSerialProvider.get();
            scan = new Thread(() -> SensorTagHandler.handle(context, api, sensorSerial, tag), "SensorScan");
            scan.start();
        }
        finish();
    }
}
