/*
 * Drives the sensor alarm service through a sensor's 14-day life under a clock the test controls,
 * and checks which notification tags are showing after each stage. The sensor status receiver
 * first queues the alarm work. The test then calls the service's handler once for each chosen
 * instant, after setting the field now that the component's time provider reads. A hand-built
 * component supplies the sensor through a dynamic proxy of SensorSessionApi. Posted notifications
 * are read back by tag from the notification manager's shadow. The terminated intent is sent last,
 * after the expiry pass.
 */
package com.torvodor.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.renrorix.flashglucose.sensorabstractionservice.Sensor;
import com.renrorix.flashglucose.sensorabstractionservice.TimeOsFunctions;
import com.torvodor.app.core.App;
import com.torvodor.app.receivers.SensorStatusReceiver;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import unnamed.AppComponent;
import unnamed.AppModule;
import unnamed.ConfigDelegate;
import unnamed.SensorSessionApi;

/** Sensor-life notifications: the sensor status receiver queues the sensor alarm, whose service posts each stage's notification. */
@RunWith(RobolectricTestRunner.class)
public class SensorAlarmServiceTest {
    /**
     * One minute in milliseconds, from which every instant below is built.
     */
    static final long MINUTE = 60_000L;
    /**
     * The tags are checked in this order when a snapshot is taken, so this order also fixes the
     * order inside each joined string.
     */
    static final String[] TAGS = {"SensorWarmup", "SensorActive", "SensorExpiring3Day", "SensorExpiring1Day",
            "SensorExpiring60Minutes", "SensorExpired", "SensorTerminated"};
    /**
     * This is the time the service sees. The time provider built in component reads it on each
     * call, so assigning it moves the clock before the next pass.
     */
    long now;

    @Test
    public void eachStageOfTheSensorsLifePostsItsNotification() throws Exception {
        // This must run before any work is queued. Otherwise the enqueuer cached by an earlier
        // test's application would receive the work.
        forgetEarlierJobSchedulers();
        App app = (App) RuntimeEnvironment.getApplication();
        long activation = System.currentTimeMillis();
        // 14 days of 24 hours of 60 minutes is 20160 minutes after activation. The same 14 * 24 *
        // 60 count is passed to the Sensor below.
        long expire = activation + 14 * 24 * 60 * MINUTE;
        Sensor<DateTime> sensor = new Sensor<>(1, 1L, null, "0A1B2C3D4E5", null, null, null, TimeZone.getDefault(),
                new Date(activation), true, 60, 14 * 24 * 60, false, 2, true);
        // The service reads App.config. This one holds a single key, set to true.
        App.config = new ConfigDelegate.Impl(Map.of(82, true));
        App.component = component(app, sensor);
        SensorAlarmService service = Robolectric.setupService(SensorAlarmService.class);
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

        // The same intent goes to the receiver and then to the service at each stage.
        Intent alarm = new Intent("com.jaldalin.app.gb.action.SENSOR_ALARM").putExtra("intent-build-identifier", "2.11.1");
        new SensorStatusReceiver().onReceive(app, alarm);
        // The receiver posts nothing itself. It enqueues work, which shows up as the pending job
        // with id 1001.
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(1001));
        List<String> posted = new ArrayList<>();
        // The instants are 10 and 62 minutes after activation, then 60 hours, 20 hours and 45
        // minutes before expiry, then one minute past it. The expected snapshots show active
        // staying alongside each expiring warning, each warning taking the previous one's place,
        // and expired showing alone.
        for (long at : new long[]{activation + 10 * MINUTE, activation + 62 * MINUTE, expire - 60 * 60 * MINUTE,
                expire - 20 * 60 * MINUTE, expire - 45 * MINUTE, expire + MINUTE}) {
            now = at;
            service.onHandleIntent(alarm);
            // The snapshot is taken after each pass, so a tag counts only if its notification is
            // still posted at that moment.
            posted.add(tags(notifications));
        }
        // The terminated action posts its notification beside the expired one, as the last
        // expected entry shows.
        service.onHandleIntent(new Intent("com.jaldalin.app.gb.action.SENSOR_TERMINATED"));
        posted.add(tags(notifications));
        assertEquals(List.of("SensorWarmup", "SensorActive", "SensorActive,SensorExpiring3Day", "SensorActive,SensorExpiring1Day",
                "SensorActive,SensorExpiring60Minutes", "SensorExpired", "SensorExpired,SensorTerminated"), posted);
    }

    /** androidx keeps, across tests, the job scheduler of the first application that queued a service's work: it is dropped. */
    public static void forgetEarlierJobSchedulers() throws ReflectiveOperationException {
        // Reaches androidx JobIntentService's private static map of enqueuers by reflection. The
        // field name must match the library's or getDeclaredField throws.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    /**
     * Returns the tags, from TAGS, that have a notification posted under id 0, joined with commas.
     * It returns an empty string when none is posted.
     */
    static String tags(ShadowNotificationManager notifications) {
        List<String> tags = new ArrayList<>();
        for (String tag : TAGS) {
            if (notifications.getNotification(tag, 0) != null) {
                tags.add(tag);
            }
        }
        return String.join(",", tags);
    }

    AppComponent component(App app, Sensor<DateTime> sensor) {
        AppComponent.Builder builder = new AppComponent.Builder();
        builder.appModule = new AppModule(app);
        AppComponent component = builder.build();
        // A new TimeOsFunctions is built on each get, but each one reads the field now when asked,
        // so a change to now takes effect at once.
        component.timeFunctionsProvider = () -> new TimeOsFunctions() {
            public Date getCurrentTime() { return new Date(now); }
            public TimeZone getCurrentTimeZone() { return TimeZone.getDefault(); }
        };
        component.notificationManagerProvider = () -> app.getSystemService(NotificationManager.class);
        component.alarmManagerProvider = () -> app.getSystemService(AlarmManager.class);
        // The alarm controller and app prefs providers return null, and the alarms provider
        // returns true.
        component.alarmControllerProvider = () -> null;
        component.appPrefsProvider = () -> null;
        component.alarmsProvider = () -> true;
        // The proxy answers getCurrentSensor with the test's sensor and any method returning List
        // with an empty list. Every other method gets null, so only methods with object return
        // types can be answered without an unboxing failure.
        component.sasProvider = () -> (SensorSessionApi) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SensorSessionApi.class}, (proxy, method, args) ->
                        method.getName().equals("getCurrentSensor") ? sensor : method.getReturnType() == List.class ? Collections.emptyList() : null);
        return component;
    }
}
