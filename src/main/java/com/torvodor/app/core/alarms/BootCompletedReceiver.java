/*
 * Logs the action of each broadcast it receives, then calls every BootCompletedListener in the
 * shared static list, in insertion order.
 */
package com.torvodor.app.core.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import unnamed.Logger3;
import unnamed.StringBuilderFactory;

public class BootCompletedReceiver extends BroadcastReceiver {

    public interface BootCompletedListener {
        void onBootCompleted();
    }

    public static final ArrayList<BootCompletedListener> bootCompletedListeners = new ArrayList<>();

    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger3.info(StringBuilderFactory.newBuilder("Received ").append(intent.getAction()).toString());

        // No check is made on the action or the intent here, so any intent delivered to this
        // receiver reaches every listener.
        for (BootCompletedListener listener : bootCompletedListeners)
        {
            listener.onBootCompleted();
        }
    }
}
