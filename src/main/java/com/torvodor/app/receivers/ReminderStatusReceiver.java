/*
 * Receives broadcasts and logs each action. For intents that pass the build check, it runs a fresh
 * reminder update with the receiving context.
 */
package com.torvodor.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppUtils;
import unnamed.Logger3;
import unnamed.ReminderUpdater;
import unnamed.StringBuilderFactory;

public class ReminderStatusReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger3.debug(StringBuilderFactory.create("Receiver processing ").append(intent.getAction()).toString());

        // Intents rejected by the build check stop here, after only the debug log.
        if (!AppUtils.isValidBuildIntent(intent)) {
            return;
        }
        new ReminderUpdater().update(context);
    }
}
