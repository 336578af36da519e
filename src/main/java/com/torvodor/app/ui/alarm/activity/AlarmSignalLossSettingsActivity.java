package com.torvodor.app.ui.alarm.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.alarms.GlucoseAlarmController;
import com.torvodor.app.ui.common.BaseActivity;

import unnamed.ClickHandler;
import unnamed.HelpLinks;

/**
 * The signal loss alarm's settings, opened from its row of the alarm settings: its switch, through the alarm
 * controller, and its help button, which opens the signal loss help page (ClickHandler).
 */
public class AlarmSignalLossSettingsActivity extends BaseActivity {
    public final HelpLinks.Page helpPage = new HelpLinks.Page(R.string.signal_loss_help_url);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CheckBox enabled = new CheckBox(this);
        enabled.setText(R.string.alarmOn);
        enabled.setChecked(GlucoseAlarmController.alarmSettings.signalLossAlarmEnabled);
        enabled.setOnCheckedChangeListener((view, on) -> GlucoseAlarmController.instance.setAlarmEnabled(5, on));
        Button help = new Button(this);
        help.setText(R.string.menuHelp);
        help.setOnClickListener(new ClickHandler(3, this));
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(enabled);
        screen.addView(help);
        setContentView(screen);
    }
}
