package com.torvodor.app.ui.alarm.activity;

import android.os.Bundle;
import android.widget.Button;

import com.jaldalin.app.gb.R;
import com.torvodor.app.ui.common.BaseActivity;

import unnamed.ClickHandler;
import unnamed.HelpLinks;

/**
 * The signal loss alarm's settings; its help button opens the signal loss help page (ClickHandler).
 */
public class AlarmSignalLossSettingsActivity extends BaseActivity {
    public final HelpLinks.Page helpPage = new HelpLinks.Page(R.string.signal_loss_help_url);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button help = new Button(this);
        help.setText(R.string.menuHelp);
        help.setOnClickListener(new ClickHandler(3, this));
        setContentView(help);
    }
}
