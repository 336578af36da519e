package com.torvodor.app.ui.common;

import android.os.Bundle;
import android.widget.Button;

import com.jaldalin.app.gb.R;

import unnamed.ClickHandler;

/**
 * Asks whether to switch to a new sensor; its cancel button tells the caller (an activity result) and closes.
 */
public class SwitchSensorActivity extends BaseActivity {

    /** Told whether the sensors were switched. */
    public interface SwitchCallback {
        void onResult(boolean switched);
    }

    public SwitchCallback switchCallback = switched -> setResult(switched ? RESULT_OK : RESULT_CANCELED);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.switch_sensor_message);
        Button cancel = new Button(this);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new ClickHandler(5, this));
        setContentView(cancel);
    }
}
