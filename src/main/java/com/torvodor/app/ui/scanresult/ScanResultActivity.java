package com.torvodor.app.ui.scanresult;

import android.os.Bundle;
import android.widget.Button;

import com.jaldalin.app.gb.R;
import com.torvodor.app.ui.common.BaseActivity;

import org.joda.time.Minutes;

import unnamed.ClickHandler;

/**
 * A scan's result; its button goes to the home screen (ClickHandler).
 */
public class ScanResultActivity extends BaseActivity {
    /** How long a scan's result stays current. */
    public static final Minutes RESULT_TIMEOUT = Minutes.minutes(15);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.scan_result_title);
        Button home = new Button(this);
        home.setText(R.string.ok);
        home.setOnClickListener(new ClickHandler(13, this));
        setContentView(home);
    }
}
