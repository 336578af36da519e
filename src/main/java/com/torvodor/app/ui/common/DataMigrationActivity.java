package com.torvodor.app.ui.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jaldalin.app.gb.R;
import com.torvodor.app.ui.SplashActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import unnamed.Logger3;

/**
 * Moves the sensor database where the app keeps it: the initial copy ("initialCopy") brings a database that an
 * earlier version kept among the app's databases into its files, the final copy ("finalCopy") ends the migration.
 * Each copy is marked done, and the app's start goes on.
 */
public class DataMigrationActivity extends AppCompatActivity {
    public static final int STATIC_INIT = 0;
    private static final String PREFERENCES = "DataMigrationActivityPrefs";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, 0);
    }

    public static boolean isInProgress(Context context) {
        return preferences(context).getBoolean("inProgress", false);
    }

    public static boolean isFinalCopyNeeded(Context context) {
        return preferences(context).getBoolean("done", false) && !preferences(context).getBoolean("finalDone", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_migration);
        boolean initial = "initialCopy".equals(getIntent().getAction());
        preferences(this).edit().putBoolean("inProgress", true).commit();
        if (initial) {
            File earlier = getDatabasePath("sas.db");
            File target = new File(getFilesDir(), "sas.db");
            try {
                if (earlier.exists() && !target.exists()) {
                    Files.copy(earlier.toPath(), target.toPath());
                }
            } catch (IOException e) {
                Logger3.error(e, "Initial copy of the sensor database failed");
            }
        }
        preferences(this).edit().putBoolean(initial ? "done" : "finalDone", true).putBoolean("inProgress", false).commit();
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }
}
