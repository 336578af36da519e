package com.torvodor.app.ui.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;

/**
 * The alarm tutorial, which the start shows once the alarms are set up for the first time and help shows on demand.
 * Its last page (or skip) ends it: the first-time tutorial is then marked seen, and the alarm settings open where the
 * intent asks.
 */
public class AlarmTutorialActivity extends AppCompatActivity {
    public static final String EXTRA_FROM_HELP = "from_help";
    public static final String EXTRA_OPEN_ALARM_SETTINGS = "open_alarm_settings";
    public static final String EXTRA_SHOW_SKIP = "show_skip";
    /** The alarm settings screen, declared in the manifest with the alarms. */
    public static final String ALARM_SETTINGS = "com.torvodor.app.ui.alarm.activity.AlarmsSettingsActivity";

    public ViewPager2 viewPager;
    public TutorialPagerAdapter pagerAdapter;

    public static Intent createIntent(Context context, boolean fromHelp, boolean openAlarmSettings, boolean showSkip) {
        return new Intent(context, AlarmTutorialActivity.class).putExtra(EXTRA_FROM_HELP, fromHelp)
                .putExtra(EXTRA_OPEN_ALARM_SETTINGS, openAlarmSettings).putExtra(EXTRA_SHOW_SKIP, showSkip);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        viewPager = findViewById(R.id.tutorial_pager);
        pagerAdapter = new TutorialPagerAdapter(getResources().getStringArray(R.array.alarm_tutorial_pages));
        viewPager.setAdapter(pagerAdapter);
        Button skip = findViewById(R.id.tutorial_skip);
        skip.setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_SKIP, false) ? View.VISIBLE : View.GONE);
        skip.setOnClickListener(v -> end());
        findViewById(R.id.tutorial_next).setOnClickListener(v -> {
            int position = viewPager.getCurrentItem();
            if (position == pagerAdapter.getItemCount() - 1) {
                end();
            } else {
                viewPager.setCurrentItem(position + 1);
            }
        });
    }

    public void end() {
        if (!getIntent().getBooleanExtra(EXTRA_FROM_HELP, false)) {
            App.sharedPreferences.edit().putBoolean("setting_alarm_for_first_time", false).apply();
        }
        if (getIntent().getBooleanExtra(EXTRA_OPEN_ALARM_SETTINGS, false)) {
            startActivity(new Intent().setClassName(this, ALARM_SETTINGS));
        }
        finish();
    }
}
