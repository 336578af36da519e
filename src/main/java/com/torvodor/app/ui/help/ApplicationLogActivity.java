package com.torvodor.app.ui.help;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jaldalin.app.gb.R;
import com.torvodor.app.ui.widget.ScrollViewExt;

import unnamed.ActivityScrollListener;

/**
 * The application's log, in a scroll view that tells this screen of its scrolling.
 */
public class ApplicationLogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_log);
        ((ScrollViewExt) findViewById(R.id.application_log_scroll)).setScrollViewListener(new ActivityScrollListener(this));
    }
}
