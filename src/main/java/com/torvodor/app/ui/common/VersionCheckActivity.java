package com.torvodor.app.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;
import com.torvodor.app.network.NumeraWebApi;
import com.torvodor.app.ui.SplashActivity;

import unnamed.Logger3;
import unnamed.ServerConfig;

/**
 * Asks the web service for the lowest app version it still serves. An app at or above it is checked: the check is no
 * longer needed and the app's start goes on; an older app says that it must be updated, and goes no further.
 */
public class VersionCheckActivity extends AppCompatActivity {
    public static final int STATIC_INIT = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_check);
        new Thread(() -> {
            int minimum = -1;
            try {
                ServerConfig server = App.component.userProvider.get();
                NumeraWebApi.NumeraResponse<NumeraWebApi.GetVersionResult> response =
                        App.component.numeraApiProvider.get().getVersion(server.domain, server.gatewayType).execute().body();
                if (response != null && response.getStatus() == 0) {
                    minimum = response.getResult().minimumVersion;
                }
            } catch (Exception e) {
                Logger3.error(e, "Version check failed");
            }
            int found = minimum;
            runOnUiThread(() -> showResult(found));
        }, "VersionCheck").start();
    }

    private void showResult(int minimumVersion) {
        int version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            version = 0;
        }
        if (minimumVersion >= 0 && version >= minimumVersion) {
            App.component.enabledSetting.get().set(false);
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        } else {
            ((TextView) findViewById(R.id.version_message)).setText(minimumVersion < 0 ? R.string.version_check_failed : R.string.version_update_required);
        }
    }
}
