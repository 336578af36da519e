/*
 * Sends the reminder status receiver an explicit broadcast over a database holding one overdue
 * timer and one enabled alarm reminder an hour ahead. It then checks that the timer's notification
 * is posted and the timer disabled, that the alarm reminder is armed for its time, and that
 * deleting that reminder removes its row and its scheduled alarm.
 */
package com.torvodor.app.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.renrorix.flashglucose.sensorabstractionservice.TimeOsFunctions;
import com.torvodor.app.core.App;
import com.torvodor.app.database.AlarmEntity;
import com.torvodor.app.database.AppDatabaseImpl;
import com.torvodor.app.database.TimerEntity;

import java.io.File;
import java.util.Date;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.DeleteReminderActionKt;
import unnamed.ReminderManager;
import unnamed.TimerType;

/** Reminders: a due timer is notified and turns off, the next alarm reminder is armed, a deleted one is gone. */
@RunWith(RobolectricTestRunner.class)
public class ReminderStatusReceiverTest {

    @Test
    public void aDueTimerIsNotifiedAndTheNextAlarmReminderArmedUntilItIsDeleted() {
        App app = (App) RuntimeEnvironment.getApplication();
        AppDatabaseImpl db = new AppDatabaseImpl(new TimeOsFunctions() {
            public Date getCurrentTime() { return new Date(); }
            public TimeZone getCurrentTimeZone() { return TimeZone.getDefault(); }
        }, new File(app.getFilesDir(), "app.db").getAbsolutePath(), app);
        app.appDatabase = db;
        // Set 20 minutes ago with a 15-minute duration, so 20 - 15 = 5 minutes past due when the
        // receiver runs.
        TimerEntity timer = new TimerEntity(TimerType.HIGH_GLUCOSE, Duration.standardMinutes(15), DateTime.now().minusMinutes(20), "Check glucose");
        db.insertTimer(timer);
        // Seconds and milliseconds are zeroed so this instant can equal the scheduled trigger,
        // which the assertion compares exactly.
        DateTime inAnHour = DateTime.now().plusHours(1).withSecondOfMinute(0).withMillisOfSecond(0);
        AlarmEntity alarm = new AlarmEntity(inAnHour.toLocalTime(), "Take insulin");
        alarm.enabled = true;
        db.insertAlarm(alarm);

        // An explicit broadcast to the receiver; idling the main looper delivers it and runs the
        // work it posts.
        app.sendBroadcast(new Intent(app, ReminderStatusReceiver.class).putExtra("intent-build-identifier", "2.11.1"));
        shadowOf(Looper.getMainLooper()).idle();

        // The notification is tagged Reminder under the timer's id, read after insertTimer, and
        // carries the timer's text.
        assertEquals("Check glucose", shadowOf(shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification("Reminder", timer.id)).getContentText());
        assertFalse(((TimerEntity) db.findAllTimers().get(0)).enabled);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The next scheduled alarm is the alarm reminder, at the exact instant built above.
        assertEquals(inAnHour.getMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs());

        // Deleting through the action removes the alarm's row and cancels its scheduled alarm,
        // leaving none.
        DeleteReminderActionKt.deleteReminderAction(alarm, new ReminderManager(db), app);
        assertEquals(0, db.findAllAlarms().size());
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
