/*
 * Checks that a watchdog registered with the manager is named and armed by a pet, and that firing
 * its alarm resets it and arms an alarm with the same action again.
 */
package com.torvodor.app.core.watchdogs.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;

import com.torvodor.app.core.App;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.WatchDog;
import unnamed.WatchdogManager;

/** The watchdog: a pet arms its alarm; when the alarm fires the watchdog barks, which resets it and arms it again. */
@RunWith(RobolectricTestRunner.class)
public class WatchDogReceiverTest {

    @Test
    public void theWatchdogBarksWhenItsAlarmFires() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        AtomicInteger resets = new AtomicInteger();
        // Counts resetState calls and sets the bluetooth watchdog action on its intent, so the
        // rearmed alarm can be identified by action.
        WatchDog bluetooth = new WatchDog(app) {
            public void onTrigger() {
            }

            public Intent decorateIntent(Intent intent) {
                return intent.setAction(WatchdogManager.WATCHDOG_BLUETOOTH);
            }

            public void resetState() {
                resets.incrementAndGet();
            }
        };
        app.watchDogManager = new WatchdogManager(app);
        app.watchDogManager.getWatchdogs().put(WatchdogManager.WATCHDOG_BLUETOOTH, bluetooth);
        // The pet gives the watchdog the passed name and arms its alarm.
        app.watchDogManager.petWatchdog("streaming");
        assertEquals("streaming", bluetooth.getName());

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Counting starts at the firing, so resets made while petting are not counted.
        resets.set(0);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // The bark may finish after fireAlarm returns, so the loop idles the main looper and
        // waits, at most 100 rounds of 50 ms, until an alarm is armed again.
        for (int i = 0; i < 100 && alarms.peekNextScheduledAlarm() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Firing resets the watchdog twice before it is rearmed with the same action.
        assertEquals(2, resets.get());
        assertEquals(WatchdogManager.WATCHDOG_BLUETOOTH, shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getAction());
    }
}
