package com.torvodor.app.ui.reports;

import android.os.Bundle;

import com.torvodor.app.ui.common.BaseActivity;

import unnamed.DailySummaryFragment;

/** The reports' screen, opened from the home menu: it shows the daily graph, a day at a time. */
public class ReportsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DailySummaryFragment daily = new DailySummaryFragment();
        setTitle(daily.getTitleResId());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, daily).commitNow();
        }
    }
}
