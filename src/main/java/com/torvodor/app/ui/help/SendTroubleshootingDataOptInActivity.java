/*
 * Shows the opt-in layout. Only its cancel button is wired here, and it finishes the activity
 * without setting a result.
 */
package com.torvodor.app.ui.help;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jaldalin.app.gb.R;

/**
 * Asks whether the event log may be sent for troubleshooting.
 */
public class SendTroubleshootingDataOptInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_troubleshooting_opt_in);
        findViewById(R.id.opt_in_cancel).setOnClickListener(v -> finish());
    }
}
