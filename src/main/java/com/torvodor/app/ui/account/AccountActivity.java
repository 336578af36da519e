package com.torvodor.app.ui.account;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.DialogUtils;

/**
 * The base of the account's screens: a failed request shows its message.
 */
public abstract class AccountActivity extends AppCompatActivity {

    public void handleError(Activity activity, Throwable error) {
        DialogUtils.showError(activity, error, DialogUtils.DISMISS_LISTENER);
    }
}
