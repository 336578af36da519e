/*
 * Builds and handles an explicit intent that notifies registered SignalLossUnavailableListeners.
 * createSignalLossUnavailableIntent targets this receiver with ACTION_DEBUG_TEST and a "source"
 * extra. onReceive logs both values and ignores any other action. For this action it calls the
 * static listener list only when AppUtils.isValidBuildIntent accepts the intent, and otherwise
 * logs a warning.
 */
package com.torvodor.app.core.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvodor.app.core.App;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.Logger3;
import unnamed.MiscStrings;

public class SignalLossAlarmsUnavailableReceiver extends BroadcastReceiver {

    public interface SignalLossUnavailableListener {
        void onSignalLossUnavailable();
    }

    public static final ArrayList<SignalLossUnavailableListener> signalLossUnavailableListeners = new ArrayList<>();

    public static final String ACTION_DEBUG_TEST = "com.torvodor.signal_loss_unavailable";

    /**
     * Only builds the intent; the caller must still send it. sourceName is carried only for the
     * log lines written in onReceive.
     */
    public static Intent createSignalLossUnavailableIntent(App app, String sourceName){
        Logger3.debug(MiscStrings.concat("Creating signal loss unavailable intent for ", sourceName));

        Intent causeIntent = new Intent(app, SignalLossAlarmsUnavailableReceiver.class);
        causeIntent.setAction(SignalLossAlarmsUnavailableReceiver.ACTION_DEBUG_TEST);
        causeIntent.putExtra("source", sourceName);

        return causeIntent;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String source = intent.getStringExtra("source");
        // A null action or source is replaced by a placeholder, so the log line never prints null.
        Logger3.info("Receiver processing action [" + ((action == null) ? "N/A" : action) + "] from " + ((source == null) ? "Unknown" : source));

        // The constant is on the left, so a null action just fails the test instead of throwing.
        if (ACTION_DEBUG_TEST.equals(action)) {
            if (AppUtils.isValidBuildIntent(intent)) {
                for (SignalLossUnavailableListener listener : signalLossUnavailableListeners) {
                    listener.onSignalLossUnavailable();
                }
            } else {
                Logger3.warn("Unknown action from " + ((source == null) ? "Unknown" : source) + " [" + ((action == null) ? "N/A" : action) + "]");
            }
        }
    }
}
