/*
 * Passes a broadcast to every registered ClearanceCheckListener, but only when
 * AppUtils.isValidBuildIntent accepts the intent. The action is logged either way, and listeners
 * are called in list order.
 */
package com.torvodor.app.core.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.Logger3;
import unnamed.StringBuilderFactory;

public class AutoClearanceCheckAlarmReceiver extends BroadcastReceiver {

    public interface ClearanceCheckListener
    {
        void onClearanceCheck();
    }

    /**
     * Shared by every receiver instance. A listener must not add or remove entries while it is
     * being notified, because the for-each iterator would then throw
     * ConcurrentModificationException.
     */
    public static final ArrayList<ClearanceCheckListener> clearanceCheckListeners = new ArrayList<>();
    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger3.debug(StringBuilderFactory.newBuilder("Receiver processing ").append(intent.getAction()).toString());

        if (AppUtils.isValidBuildIntent(intent))
        {
            for (ClearanceCheckListener listener : clearanceCheckListeners)
            {
                listener.onClearanceCheck();
            }
        }
    }
}
