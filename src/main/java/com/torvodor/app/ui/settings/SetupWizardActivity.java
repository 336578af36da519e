package com.torvodor.app.ui.settings;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The setup wizard, which the first start goes on to once its agreements are accepted. Shell: its steps are the
 * start's.
 */
public class SetupWizardActivity extends AppCompatActivity {
    public static final int STATIC_INIT = 0;
}
