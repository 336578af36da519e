package com.torvodor.app.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's start, which the launcher opens. A shell: the start's work is written with the app's start.
 */
public class SplashActivity extends AppCompatActivity {
}
