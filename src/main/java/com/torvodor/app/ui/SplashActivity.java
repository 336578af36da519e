package com.torvodor.app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torvodor.app.core.App;

/**
 * The app's start, which the launcher opens: it asks the component's start for the first screen, opens it and ends.
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity((Intent) App.component.uploadProvider.get());
        finish();
    }
}
