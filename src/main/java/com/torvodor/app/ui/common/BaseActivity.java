package com.torvodor.app.ui.common;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.Analytics;

/**
 * What the app's screens share.
 */
public class BaseActivity extends AppCompatActivity {
    public final Analytics analytics = new Analytics();
}
