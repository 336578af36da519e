package com.torvodor.app.ui.common;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaldalin.app.gb.R;
import com.torvodor.app.security.CpLicenseCheck;

import unnamed.LicenseCheckListener;
import unnamed.LicenseResultRunnable;
import unnamed.Logger3;

/**
 * The first screen while the app's licence holder is set: it has {@link CpLicenseCheck} verify the app's signature and
 * shows the result. A check that can't run (its native library doesn't load) counts as a service error, so the app
 * goes no further.
 */
public class LicenseCheckActivity extends AppCompatActivity implements LicenseCheckListener {
    public static final int STATIC_INIT = 0;

    public int result = CpLicenseCheck.SCP_RESULT_TIMEOUT;
    public int resultExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_check);
        try {
            CpLicenseCheck.getInstance(this).verify(getPackageName());
        } catch (LinkageError e) {
            Logger3.error(e, "License check unavailable");
            result = CpLicenseCheck.SCP_RESULT_SERVICE_ERROR;
            runOnUiThread(new LicenseResultRunnable(1, this));
        }
    }

    public void showResult() {
        boolean licensed = result == CpLicenseCheck.SCP_RESULT_LICENSED || result == CpLicenseCheck.SCP_RESULT_LICENSED_OLD_KEY;
        TextView message = findViewById(R.id.license_message);
        message.setText(licensed ? getString(R.string.license_check_licensed) : getString(R.string.license_check_refused, result));
        if (licensed) {
            finish();
        }
    }
}
