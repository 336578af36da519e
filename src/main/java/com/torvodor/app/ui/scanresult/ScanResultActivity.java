/*
 * Shows one real-time reading handed over in the intent that createIntent builds. The screen gives
 * its glucose value formatted in the app's unit, its time, and a trend label taken from a string
 * array by the trend's ordinal. The OK button delegates to ClickHandler 13.
 */
package com.torvodor.app.ui.scanresult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jaldalin.app.gb.R;
import com.renrorix.flashglucose.sensorabstractionservice.RealTimeGlucose;
import com.torvodor.app.core.App;
import com.torvodor.app.ui.common.BaseActivity;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

import unnamed.ClickHandler;
import unnamed.GlucoseUnit;
import unnamed.GraphFunctionsKt;
import unnamed.UiHelpers;

/**
 * A scan's result: the reading just scanned, in the glucose unit set, its time and its trend where it has one;
 * its button goes to the home screen (ClickHandler).
 */
public class ScanResultActivity extends BaseActivity {
    /** How long a scan's result stays current. */
    public static final Minutes RESULT_TIMEOUT = Minutes.minutes(15);
    static final String EXTRA_READING = "reading";

    public static Intent createIntent(Context context, RealTimeGlucose<DateTime> reading) {
        return new Intent(context, ScanResultActivity.class).putExtra(EXTRA_READING, reading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.scan_result_title);
        setContentView(R.layout.activity_scan_result);
        // The extra is read without a null check, so the screen must be started through
        // createIntent. Without the extra, the next lines would throw a NullPointerException.
        RealTimeGlucose<DateTime> reading = getIntent().getParcelableExtra(EXTRA_READING);
        GlucoseUnit unit = App.component.getGlucoseReading();
        ((TextView) findViewById(R.id.scan_result_glucose)).setText(getString(R.string.glucoseValue,
                GraphFunctionsKt.formatGlucose(reading.getGlucoseValue(), unit), unit.displayName(this)));
        ((TextView) findViewById(R.id.scan_result_time)).setText(UiHelpers.formatDateTime(reading.getTimestampUTC().toDate(), this));
        ((TextView) findViewById(R.id.scan_result_trend)).setText(getResources().getStringArray(R.array.trend_arrows)[reading.getTrendArrow().ordinal()]);
        findViewById(R.id.scan_result_ok).setOnClickListener(new ClickHandler(13, this));
    }
}
