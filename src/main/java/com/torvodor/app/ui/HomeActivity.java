package com.torvodor.app.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jaldalin.app.gb.R;

/**
 * The home screen. Besides its own content it shows the sensor-ended modal and dismisses the sensor-terminated
 * dialog when the sensor service asks: directly when it is in front, else through the local broadcasts it listens to.
 */
public class HomeActivity extends AppCompatActivity {

    public AlertDialog alertDialog;
    public AlertDialog terminatedDialog;
    public boolean sensorEndedModalShown;

    private final BroadcastReceiver modalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "show_sensor_ended_modal":
                    showSensorEndedModal();
                    break;
                case "dismiss_sensor_ended_modal":
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    sensorEndedModalShown = false;
                    break;
                default:
                    dismissTerminatedDialog();
                    break;
            }
        }
    };

    public static Intent createIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        IntentFilter filter = new IntentFilter("show_sensor_ended_modal");
        filter.addAction("dismiss_sensor_ended_modal");
        filter.addAction("dismiss_sensor_terminated_modal");
        LocalBroadcastManager.getInstance(this).registerReceiver(modalReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(modalReceiver);
        super.onDestroy();
    }

    public void showSensorEndedModal() {
        if (sensorEndedModalShown) {
            return;
        }
        alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.sensor_ended_title)
                .setMessage(R.string.sensor_ended_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        sensorEndedModalShown = true;
    }

    public void dismissTerminatedDialog() {
        if (terminatedDialog != null) {
            terminatedDialog.dismiss();
            terminatedDialog = null;
        }
    }
}
