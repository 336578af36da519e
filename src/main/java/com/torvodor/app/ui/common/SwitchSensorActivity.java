package com.torvodor.app.ui.common;

import android.os.Bundle;

import com.jaldalin.app.gb.R;
import com.torvodor.app.ui.sensor.NewSensorActivity;

import unnamed.ClickHandler;

/**
 * Asks whether to switch to a new sensor; its cancel button tells the caller (an activity result) and closes, its
 * switch button opens the new sensor's scan page, where the new sensor is started.
 */
public class SwitchSensorActivity extends BaseActivity {

    /** Told whether the sensors were switched. */
    public interface SwitchCallback {
        void onResult(boolean switched);
    }

    public SwitchCallback switchCallback = switched -> {
        setResult(switched ? RESULT_OK : RESULT_CANCELED);
        if (switched) {
            startActivity(NewSensorActivity.createIntent(this, true));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.switch_sensor_message);
        setContentView(R.layout.activity_switch_sensor);
        findViewById(R.id.switch_sensor_cancel).setOnClickListener(new ClickHandler(5, this));
        findViewById(R.id.switch_sensor_switch).setOnClickListener(view -> {
            switchCallback.onResult(true);
            finish();
        });
    }
}
