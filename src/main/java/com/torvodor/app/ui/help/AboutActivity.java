/*
 * Fills the about screen in two stages. The version name is read at once from the package manager,
 * while the sensor lines arrive later through a hand-written Continuation passed from Java to a
 * suspend function. That continuation resumes on the main dispatcher, so it writes to its TextView
 * directly. sensorRepository is set before that call starts, and the call is handed this activity.
 */
package com.torvodor.app.ui.help;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Pair;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaldalin.app.gb.R;
import com.renrorix.flashglucose.sensorabstractionservice.Sensor;
import com.torvodor.app.core.App;

import org.joda.time.DateTime;

import java.util.List;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;
import unnamed.SensorSessionApi;
import unnamed.SensorStatusCodesContinuationKt;

/**
 * About the app: its name and version, and the last sensors' serial numbers with their status codes.
 */
public class AboutActivity extends AppCompatActivity {
    public SensorSessionApi sensorRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Leaves version null, which String.valueOf then turns into the text "null" instead of
            // throwing.
            version = null;
        }
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.aboutVersion, String.valueOf(version)));
        // Assigned before the sensor call below, which receives this activity.
        sensorRepository = App.sasProvider.get();
        SensorStatusCodesContinuationKt.getSensorsAndStatusCodes(this, new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                // Resuming on the main dispatcher lets resumeWith update views without switching
                // threads.
                return Dispatchers.getMain();
            }

            @Override
            @SuppressWarnings("unchecked")
            public void resumeWith(Object result) {
                // The result is either the value or a wrapped failure, and throwOnFailure rethrows
                // a failure here. The cast below therefore only sees a successful list.
                ResultKt.throwOnFailure(result);
                StringBuilder text = new StringBuilder();
                for (Pair<Sensor<DateTime>, String> pair : (List<Pair<Sensor<DateTime>, String>>) result) {
                    // Each pair gives one line: the serial number and its status code. trim drops
                    // the final newline, and an empty list leaves the text empty.
                    text.append(getString(R.string.aboutSensor, pair.first.getSerialNumber(), pair.second)).append('\n');
                }
                ((TextView) findViewById(R.id.about_sensors)).setText(text.toString().trim());
            }
        });
    }
}
