/*
 * Drives the glucose alarm controller, built by its provider over an on-disk database, a proxied
 * sensor session and a presenter that only records its calls, with readings and with fired
 * AlarmManager alarms, then checks the order of presented and cleared alarms. Robolectric shadows
 * let a test fire a scheduled alarm picked by its receiver class and then run the main-looper work
 * it queued. Each test gets a fresh controller from setUp, which clears the static instance and
 * resets the alarm states before any reading. Broadcasts from the settings screen, boot and the
 * exact-alarm permission, and the alarm notification service are exercised too.
 */
package com.torvodor.app.core.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldalin.app.gb.R;

import com.renrorix.flashglucose.sensorabstractionservice.Sensor;
import com.renrorix.flashglucose.sensorabstractionservice.TimeOsFunctions;
import com.torvodor.app.core.App;
import com.torvodor.app.database.AppDatabaseImpl;
import com.torvodor.app.database.TransientEntity;
import com.torvodor.app.services.GlucoseAlarmService;
import com.torvodor.app.upload.CurrentGlucoseReceivedEvent;
import com.torvodor.app.ui.alarm.activity.AlarmsSettingsActivity;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import unnamed.AlarmsManagerProvider;
import unnamed.AlarmEventSource;
import unnamed.AlarmNotificationPresenter;
import unnamed.AlarmType;
import unnamed.ConfigDelegate;
import unnamed.DatabaseModule;
import unnamed.GlucoseReading;
import unnamed.GlucoseUnit;
import unnamed.SensorSessionApi;

/** The glucose alarms on readings, signal loss and the alarm settings, from the controller the component builds. */
@RunWith(RobolectricTestRunner.class)
public class GlucoseAlarmControllerTest {
    /**
     * Milliseconds in a minute; readings and the sensor's activation are placed as minute offsets
     * from start.
     */
    static final long MINUTE = 60_000L;
    /**
     * Presenter calls in the order made: a type's name when it is triggered, "clear " plus the
     * type when it is cleared; most tests assert on this list.
     */
    final List<String> shown = new ArrayList<>();
    /**
     * Taken once per test instance, so all reading times and the sensor's activation count from
     * the same moment.
     */
    final long start = System.currentTimeMillis();
    App app;
    GlucoseAlarmController controller;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        // high on above 240, low below 70, fixed low below 55 mg/dL, signal loss on
        App.config = new ConfigDelegate.Impl(Map.of(19, true, 4, 240, 28, true, 9, 70, 26, true, 42, 55, 5, true));
        // A database file in the app's files dir with the real clock; the provider in build hands
        // it to the controller through app.appDatabase.
        app.appDatabase = new AppDatabaseImpl(new TimeOsFunctions() {
            public Date getCurrentTime() { return new Date(); }
            public TimeZone getCurrentTimeZone() { return TimeZone.getDefault(); }
        }, new File(app.getFilesDir(), "app.db").getAbsolutePath(), app);
        // Cleared before build so the controller is made anew for this test; the settings test
        // clears it again to pick up saved settings.
        GlucoseAlarmController.instance = null;
        controller = build();
        // Each test starts from reset alarm states, with no presented alarm.
        controller.resetAlarmStates();
    }

    /** The controller as the component makes it, over a streaming sensor activated two hours ago. */
    GlucoseAlarmController build() {
        // The sensor was activated 120 minutes before start, so it is already running when the
        // first reading arrives.
        Sensor<DateTime> sensor = new Sensor<>(1, 1L, null, "0A1B2C3D4E5", new byte[6], null, null, TimeZone.getDefault(),
                new Date(start - 120 * MINUTE), true, 60, 14 * 24 * 60, false, 2, true);
        // The proxy answers getCurrentSensor with the sensor above, any method returning a List
        // with an empty list, and every other method with null.
        SensorSessionApi sessions = (SensorSessionApi) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SensorSessionApi.class}, (proxy, method, args) ->
                        method.getName().equals("getCurrentSensor") ? sensor
                                : method.getReturnType() == List.class ? Collections.emptyList() : null);
        // Records the alarms instead of posting notifications, so the tests read them from shown.
        AlarmNotificationPresenter presenter = new AlarmNotificationPresenter() {
            public void clearAlarm(App context, AlarmType type) { shown.add("clear " + type); }
            public void triggerAlarm(App context, AlarmType type, AlarmEventSource.Event event) { shown.add(type.name()); }
        };
        // Each supplier returns one fixed object, and the unit is mg/dL, so reading values compare
        // directly with the levels set in setUp.
        return (GlucoseAlarmController) new AlarmsManagerProvider(new DatabaseModule(), () -> app, () -> presenter, () -> sessions,
                () -> PreferenceManager.getDefaultSharedPreferences(app), () -> app.getSystemService(NotificationManager.class),
                () -> GlucoseUnit.MG_PER_DECILITER, () -> app.appDatabase).get();
    }

    /**
     * Times the reading at start plus the given minutes; record number 0 and false differ from the
     * 7 and true of the upload test.
     */
    void read(double value, long minute) {
        controller.processGlucoseReading(new GlucoseReading(start + minute * MINUTE, value, 0, false), null);
    }

    /** Fires the armed alarm whose intent goes to {@code receiver}; false when none is armed. */
    boolean fire(Class<?> receiver) {
        // Fires only the first scheduled alarm whose PendingIntent targets the receiver's class,
        // then idles the main looper so the receiver's work is done when this returns.
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                alarms.fireAlarm(alarm);
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    /**
     * Cancels through AlarmManager itself, so whatever a later broadcast must arm starts from no
     * scheduled alarms.
     */
    void cancelAlarms() {
        AlarmManager manager = app.getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            manager.cancel(alarm.operation);
        }
    }

    @Test
    public void highLowAndFixedLowReadingsRaiseTheirAlarmsOnceAndClearanceTakesThemDown() {
        // 250 is above the 240 high level, so HIGH_GLUCOSE is presented.
        read(250, 0);
        // 260 is still high but adds nothing to shown: a raised alarm is not raised again.
        read(260, 3);
        // 60 is below 70: the high alarm is cleared first, then LOW_GLUCOSE is presented.
        read(60, 10);
        // The clearance check armed for the presented alarm clears LOW_GLUCOSE and leaves no alarm
        // presented.
        assertTrue(fire(AutoClearanceCheckAlarmReceiver.class));
        assertEquals("", controller.getLastPresentedAlarm());
        // 50 is below the fixed 55 level; only FIX_LOW_GLUCOSE is added, not a second low alarm.
        read(50, 12);
        assertEquals(List.of("HIGH_GLUCOSE", "clear HIGH_GLUCOSE", "LOW_GLUCOSE", "clear LOW_GLUCOSE", "FIX_LOW_GLUCOSE"), shown);
    }

    /** A reset of the alarms (a sensor's end) cancels the clearance check that a presented alarm armed. */
    @Test
    public void aResetCancelsThePendingClearance() {
        read(250, 0);
        controller.resetAlarmStates();
        assertFalse(fire(AutoClearanceCheckAlarmReceiver.class));
    }

    /** An alarm on a current glucose reading uploads that reading, with the number that its received event carries. */
    @Test
    public void anAlarmOnACurrentGlucoseUploadsItsRecordNumber() {
        // 250 alarms as in read, but the record number is 7, which the queued upload must carry,
        // and the last flag is true.
        controller.processGlucoseReading(new GlucoseReading(start, 250, 7, true), null);
        // The first transient row after id 0 is the upload the alarm queued; its JSON parses back
        // into the received event.
        TransientEntity upload = app.appDatabase.findTransientsAfter(0, null).get(0);
        assertEquals("CURRENT_GLUCOSE_UPLOAD", upload.type);
        assertEquals(7, CurrentGlucoseReceivedEvent.fromJson(upload.json).getRecordNumber());
    }

    @Test
    public void noReadingRaisesSignalLossAgainUntilTheLimitThenTheExactAlarmPermissionRearmsIt() {
        // 120 is within both levels, so no alarm is raised by the reading itself.
        read(120, 0);
        int fired = 0;
        // Each firing arms the next check until none is left: seven checks fire, six present
        // SIGNAL_LOSS and the list ends with its clearance.
        while (fire(SignalLossCheckAlarmReceiver.class)) {
            fired++;
        }
        assertEquals(7, fired);
        assertEquals(6, Collections.frequency(shown, "SIGNAL_LOSS"));
        assertEquals("clear SIGNAL_LOSS", shown.get(shown.size() - 1));

        // A check is armed at start plus 30 minutes and then removed from AlarmManager; the
        // permission broadcast must arm it again at that same time, so the controller keeps the
        // time it last armed.
        controller.instanceArmTimerToCheckSignalLossAt(start + 30 * MINUTE);
        cancelAlarms();
        app.sendBroadcast(new Intent("android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(start + 30 * MINUTE, shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void changedThresholdsAndSwitchesAreStoredAndUsedByTheNextReading() {
        // The settings screen saves the levels and switches that a rebuilt controller then uses.
        RecyclerView list = Robolectric.buildActivity(AlarmsSettingsActivity.class).setup().get().findViewById(R.id.alarmSettingsList);
        // Laid out at a fixed size so the list has its rows as children to click.
        list.layout(0, 0, 600, 800);
        // The high alarm's row sets its level, the low alarm's row turns it off.
        setInDialog(list, 0, "300", true);
        setInDialog(list, 1, "70", false);
        // Laid out again so the rows show the saved settings before the check box is read.
        list.layout(0, 0, 600, 800);
        assertFalse(((CheckBox) ((ViewGroup) list.getChildAt(1)).getChildAt(1)).isChecked());
        // A new controller is built after the change, so it starts from the saved levels and
        // switches.
        GlucoseAlarmController.instance = null;
        controller = build();
        // 280 is above the old 240 but not the new 300, 60 is below the switched-off low level,
        // and only 301 raises HIGH_GLUCOSE.
        read(280, 0);
        read(60, 10);
        read(301, 20);
        assertEquals(List.of("HIGH_GLUCOSE"), shown);
    }

    /** A glucose alarm's row of the alarm settings: its level and its switch, as its dialog takes them. */
    public static void setInDialog(RecyclerView list, int row, String level, boolean on) {
        // Clicking a row opens its dialog; the positive button saves its values, and idling runs
        // the work the save posts.
        list.getChildAt(row).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.alarmLevel)).setText(level);
        ((CheckBox) dialog.findViewById(R.id.alarmLevelEnabled)).setChecked(on);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aReadingEqualToItsThresholdOrPastADisabledOneRaisesNoAlarm() {
        // 240 equals the high level and is not above it, so nothing is raised.
        read(240, 0);
        // With alarm 2 off, 300 raises nothing; switched on again, the same 300 raises
        // HIGH_GLUCOSE, so 2 is the high alarm's switch here.
        controller.setAlarmEnabled(2, false);
        read(300, 10);
        controller.setAlarmEnabled(2, true);
        read(300, 20);
        assertEquals(List.of("HIGH_GLUCOSE"), shown);
    }

    @Test
    public void theAlarmNotificationSoundsWithTheStoredToneOrSilentlyUntilCleared() {
        GlucoseAlarmService service = Robolectric.setupService(GlucoseAlarmService.class);
        Intent trigger = new Intent("com.jaldalin.app.gb.action.ALARM_TRIGGERED").putExtra("com.jaldalin.app.gb.extras.NOTIFICATION_TYPE", 2);
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        // After setAlarmTone(2, 2), the notification tagged GlucoseAlarm with id 2 is posted on
        // glucoseAlarmChannelId2.
        controller.setAlarmTone(2, 2);
        service.onHandleIntent(trigger);
        assertEquals("glucoseAlarmChannelId2", notifications.getNotification("GlucoseAlarm", 2).getChannelId());
        // Silenced, the same trigger reposts it on the silent channel instead.
        controller.setSilenced(true);
        service.onHandleIntent(trigger);
        assertEquals("silentAlarmChannelId", notifications.getNotification("GlucoseAlarm", 2).getChannelId());
        // The cleared action for the same type removes it, leaving no notification at all.
        service.onHandleIntent(new Intent("com.jaldalin.app.gb.action.ALARM_CLEARED").putExtra("com.jaldalin.app.gb.extras.NOTIFICATION_TYPE", 2));
        assertEquals(0, notifications.size());
    }

    @Test
    public void bootArmsTheSignalLossCheckAndTheClearanceOfThePresentedAlarm() {
        // The high reading presents its alarm and arms checks; cancelAlarms then removes them so
        // only the boot broadcast can arm them again.
        read(250, 0);
        cancelAlarms();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fire(AutoClearanceCheckAlarmReceiver.class));
        assertTrue(fire(SignalLossCheckAlarmReceiver.class));
        // The clearance check clears the high alarm, then the signal-loss check presents
        // SIGNAL_LOSS, as no reading came after minute 0.
        assertEquals(List.of("HIGH_GLUCOSE", "clear HIGH_GLUCOSE", "SIGNAL_LOSS"), shown);
    }
}
