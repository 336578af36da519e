package com.torvodor.app.ui.sensor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jaldalin.app.gb.R;
import com.torvodor.app.ui.common.BaseActivity;

import unnamed.NewSensorStartFragment;

/**
 * Where a new sensor is started: the new sensor's apply and scan pages (NewSensorStartFragment), on the scan page
 * when switching sensors. The sensor held to the phone here is started, and the screen closes.
 */
public class NewSensorActivity extends BaseActivity {
    static final String EXTRA_SWITCH = "switchTorvoDorDevice";

    public static Intent createIntent(Context context, boolean switching) {
        return new Intent(context, NewSensorActivity.class).putExtra(EXTRA_SWITCH, switching);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sensor);
        if (savedInstanceState == null) {
            NewSensorStartFragment start = new NewSensorStartFragment();
            start.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.new_sensor_container, start).commit();
        }
    }

    @Override
    protected void onSensorTag(Intent intent) {
        super.onSensorTag(intent.putExtra(SensorScanActivity.EXTRA_NEW_SENSOR, true));
        finish();
    }
}
