/*
 * Robolectric tests that drive the app's sensor session API over a simulated sensor, following
 * scans, readings, alerts, notifications, uploads and screens. Before each test,
 * buildTheServiceAsTheComponentDoes fills the configuration map and wires the providers into one
 * api. It then installs that api in App, so screens and handlers use the same instance that the
 * assertions inspect. Each test chooses a sensor in device and taps it through tap or a scan
 * activity, while moving the shared clock field now. The nfc functions and tag() read device, so
 * device must be set before any tag is built or handed on. The helpers read results back from the
 * notification manager, the job scheduler, the alarm manager and views.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.renrorix.flashglucose.sensorabstractionservice.DatabaseCorruptException;
import com.renrorix.flashglucose.sensorabstractionservice.HistoricGlucose;
import com.renrorix.flashglucose.sensorabstractionservice.RealTimeGlucose;
import com.renrorix.flashglucose.sensorabstractionservice.ResultFilter;
import com.renrorix.flashglucose.sensorabstractionservice.Sensor;
import com.renrorix.flashglucose.sensorabstractionservice.SensorResponseCorruptException;
import com.renrorix.flashglucose.sensorabstractionservice.TimeOsFunctions;
import com.renrorix.flashglucose.sensorabstractionservice.TimestampType;
import com.renrorix.flashglucose.sensorabstractionservice.rf.NfcOsFunctions;
import com.renrorix.flashglucose.sensorabstractionservice.rf.SensorPatch;
import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;
import com.torvodor.app.database.NoteEntity;
import com.torvodor.app.jobs.ActiveSensorUploadJob;
import com.torvodor.app.services.SensorAlarmService;
import com.torvodor.app.services.SensorAlarmServiceTest;
import com.torvodor.app.ui.HomeActivity;
import com.torvodor.app.ui.account.AccountLoginActivityTest;
import com.torvodor.app.ui.help.AboutActivity;
import com.torvodor.app.ui.notes.NotesEntryActivity;
import com.torvodor.app.ui.sensor.SensorScanActivity;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * The sensor jobs through the app's view of the service, built by the factories that the
 * component wires, over the sensor stand-in answering on the NFC functions.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorSessionTest {
    /**
     * Fixed UTC start instant; now begins here in every test, so reading times can be traced as
     * whole minutes after T0.
     */
    static final long T0 = new DateTime(2024, 3, 1, 8, 0, DateTimeZone.UTC).getMillis();
    /**
     * Patch information for every sensor that newSensor builds; the gen-2 test and the refused
     * sensor pass their own arrays instead.
     */
    static final byte[] PATCH_INFO = {3, 2, 0x38, 0x01, 14, 60};

    /**
     * Both clock and each SensorPatch read this through lambdas, so advancing it moves time for
     * the service and the sensor together.
     */
    long now = T0;
    /**
     * The sensor currently held to the phone; replacing it changes which sensor the same service
     * talks to, without rebuilding anything.
     */
    SensorPatch device;
    SensorSessionApi api;

    /**
     * Time functions handed to the platform provider; each call builds a new Date from now, so
     * later changes to now are seen.
     */
    final TimeOsFunctions clock = new TimeOsFunctions() {
        @Override
        public Date getCurrentTime() {
            return new Date(now);
        }

        @Override
        public TimeZone getCurrentTimeZone() {
            // A fixed zone keeps local timestamps the same on any host machine; the readings test
            // checks that local times carry this zone.
            return TimeZone.getTimeZone("Europe/Berlin");
        }
    };

    /** The NFC functions that the rf module is given: they reach whichever sensor is held to the phone. */
    final NfcOsFunctions nfc = new NfcOsFunctions() {
        @Override
        public NfcOsHandle getCommunicationHandle(Tag tag) {
            // Resolved at call time, so a later change of device is picked up by both rf
            // providers.
            return device.getCommunicationHandle(tag);
        }

        @Override
        public byte[] getId(Tag tag) {
            return device.getId(tag);
        }
    };

    /** The app's configuration; other tests add to it before the service is built. */
    final Map<Integer, Object> config = new HashMap<>();

    /**
     * Runs before each test: it wraps the configuration map into App.config, then builds the
     * database, rf, clock and service providers into a platform, and gets the api from it.
     */
    @Before
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void buildTheServiceAsTheComponentDoes() {
        config.put(4, 240);
        config.put(9, 70);
        config.put(23, 2);
        config.put(38, 0x02);
        config.put(40, 3);
        config.put(53, 40);
        config.put(54, 500);
        config.put(55, 70);
        config.put(56, 240);
        App.config = new ConfigDelegate.Impl(config);
        DatabaseModule module = new DatabaseModule();
        DependencyProvider app = RuntimeEnvironment::getApplication;
        // Two DatabaseProviders are chained, the inner one over the application and the outer one
        // over the inner.
        DependencyProvider database = new DatabaseProvider(module, new DatabaseProvider(module, app, 0), 1);
        DependencyProvider configHolder = new HypoAlarmSource(0, null);
        // The first-generation and second-generation rf providers share the same configuration
        // holder and the same nfc functions, so both reach device.
        DependencyProvider rf = new NfcRfModuleProvider(module, configHolder, new ConfigFactory(0, null), () -> nfc);
        DependencyProvider rfGen2 = new NfcRfFactory(module, configHolder, new ConfigFactory(0, null), () -> nfc, 1);
        PlatformProvider platform = new PlatformProvider(module, app, database, rf, rfGen2, () -> clock,
                new ServiceProvider(module, 0), configHolder);
        // The factory's result is cast to SensorSessionApi, which every test and helper here
        // calls.
        api = (SensorSessionApi) new SensorApiFactory(null, platform).get();
        // Screens and handlers fetch the service through this supplier, so they see the same api
        // and clock as the test.
        App.sasProvider = () -> api;
        App.sensorSerialProvider = () -> null;
    }

    @Test
    public void aNewSensorsTagStartsItAndWarmupIsReportedUntilItsTimeIsUp() throws Exception {
        device = newSensor(0x11);
        Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag());
        // The scan activity handles the discovered-tag intent on its own thread; join waits for it
        // to finish before anything is asserted.
        Robolectric.buildActivity(SensorScanActivity.class, intent).create().get().scan.join();

        Sensor<DateTime> sensor = api.getSensors().get(0);
        assertEquals(sensor, api.getCurrentSensor());
        assertEquals(new Date(T0), sensor.getSensorStartTime());
        assertEquals("SAS 1.0", new String(device.readerInfo, 0, 7));
        assertEquals(SensorState.IN_WARMUP, api.getSessionState());
        assertEquals("The sensor is warming up. Readings start when warm-up is over.", alert());
        // After 59 minutes the sensor is still warming up, and after 61 it is READY, so warm-up
        // ends between those two times.
        now += TimeUnit.MINUTES.toMillis(59);
        assertEquals(SensorState.IN_WARMUP, api.getSessionState());
        now += TimeUnit.MINUTES.toMillis(2);
        assertEquals(SensorState.READY, api.getSessionState());
    }

    /** A new sensor's start hands it to the sensor alarm service, whose own alarm then follows it to its end. */
    @Test
    public void aNewSensorsNotificationsFollowItFromWarmupToItsEnd() throws Exception {
        // Clears job schedulers kept from earlier tests, so the pending-job check in runQueuedWork
        // sees only this test's job.
        SensorAlarmServiceTest.forgetEarlierJobSchedulers();
        config.put(StatusProvider.ENABLE_ALARMS, true);
        // The alarm service reads the api and the time through the component, so both are pointed
        // at this test's instances.
        App.component.sasProvider = () -> api;
        App.component.timeFunctionsProvider = () -> clock;
        device = newSensor(0x11);
        Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag());
        Robolectric.buildActivity(SensorScanActivity.class, intent).create().get().scan.join();
        SensorAlarmService service = Robolectric.setupService(SensorAlarmService.class);

        assertEquals("Sensor activated", runQueuedWork(service, "SensorWarmup"));
        // Thirty minutes before the fourteen-day end falls inside the last hour, so the expiring
        // notification is expected; 31 minutes later the sensor is one minute past its end.
        now = T0 + TimeUnit.DAYS.toMillis(14) - TimeUnit.MINUTES.toMillis(30);
        fireSensorAlarm();
        assertEquals("Sensor ending soon", runQueuedWork(service, "SensorExpiring60Minutes"));
        now += TimeUnit.MINUTES.toMillis(31);
        fireSensorAlarm();
        assertEquals("Sensor expired", runQueuedWork(service, "SensorExpired"));
    }

    /** Signed in, a new sensor that a scan starts is sent to the account on the web service, and then forgotten. */
    @Test
    public void aNewSensorIsSentToTheAccount() throws Exception {
        WebApiServer server = new WebApiServer(0);
        System.setProperty("web.api.url", server.url());
        // Runs each task at once on the caller's thread, so WorkManager uploads finish within the
        // scan; inside this method the name hides the clock field now.
        Executor now = Runnable::run;
        Configuration configuration = new Configuration.Builder().setExecutor(now).setTaskExecutor(now).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), configuration,
            new WorkManagerTaskExecutor(now), true));
        // The upload flag is static and may still be set by an earlier test, which could block
        // this upload.
        ActiveSensorUploadJob.Companion.setUploadInProgress(false);
        try {
            server.addAccount("ann", "secret");
            AccountLoginActivityTest.signIn("ann", "secret");
            ((ConfigManager) App.component.configStoreProvider.get()).getAppConfigPref().set("{}");
            device = newSensor(0x11);
            Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag());
            Robolectric.buildActivity(SensorScanActivity.class, intent).create().get().scan.join();

            // Waits until the serial number provider is cleared, which happens once the sensor has
            // been sent; only then does the server's record of the account's active device get
            // checked.
            AccountLoginActivityTest.await(() -> !App.component.serialNumberProvider.get().isSet());
            assertEquals(api.getCurrentSensor().getSerialNumber(), server.activeDevices.get("ann"));
        } finally {
            server.stop();
            System.clearProperty("web.api.url");
            // Clears the static token so that later tests do not run signed in.
            App.authToken = null;
        }
    }

    @Test
    public void aStartedSensorsTagStoresItsReadingsWhichAreReturned() throws Exception {
        Sensor<DateTime> sensor = tap(newSensor(0x11));
        now += TimeUnit.MINUTES.toMillis(120);

        // Tapping a known sensor again returns that same sensor rather than starting a new one.
        assertEquals(sensor, tap(device));

        RealTimeGlucose<DateTime> latest = api.getLatestRealTimeGlucoseReading(sensor);
        // At minute 120 the sensor reports 100 + 120 % 50 = 120.
        assertEquals(120.0, latest.getGlucoseValue(), 0);
        assertEquals(now, latest.getTimestampUTC().getMillis());
        assertEquals(DateTimeZone.forID("Europe/Berlin"), latest.getTimestampLocal().getZone());
        List<HistoricGlucose<DateTime>> historic = api.getHistoricGlucoseRange(new DateTime(T0, DateTimeZone.UTC),
                new DateTime(now, DateTimeZone.UTC), TimestampType.UTC, ResultFilter.ALL);
        // Historic readings fall every 15 minutes from T0 to T0 + 120 minutes, giving 0, 15, ...,
        // 120, which is nine readings; the second is at minute 15 with a value of 100 + 15 = 115.
        assertEquals(9, historic.size());
        assertEquals(T0 + TimeUnit.MINUTES.toMillis(15), historic.get(1).getTimestampUTC().getMillis());
        assertEquals(115.0, historic.get(1).getGlucoseValue(), 0);
    }

    @Test
    public void whatTheServiceRaisesReachesTheUserAfterTheReadingsAreKept() throws Exception {
        Sensor<DateTime> sensor = tap(newSensor(0x11));
        now += TimeUnit.MINUTES.toMillis(30);
        // A tap at minute 30 returns null, but the reading is still stored (100 + 30 = 130) before
        // the warm-up alert is raised.
        assertNull(tap(device));
        assertEquals(130.0, api.getLatestRealTimeGlucoseReading(sensor).getGlucoseValue(), 0);
        assertEquals("The sensor is warming up. Readings start when warm-up is over.", alert());

        // The sensor answers the next read with damaged data, which raises the could-not-be-read
        // alert.
        device.corruptNextRead = true;
        assertNull(tap(device));
        assertEquals("The sensor could not be read. Scan it again.", alert());

        // Fifteen days lies past the fourteen-day wear checked in the notification test, so the
        // sensor is reported as ended.
        now += TimeUnit.DAYS.toMillis(15);
        assertNull(tap(device));
        assertEquals("The sensor has ended. Replace it.", alert());

        // This sensor differs from the others in its serial byte and in the second byte of its
        // patch information; it is refused, and it is not added to the sensor list.
        assertNull(tap(new SensorPatch(new byte[] {0x12, 0x22, 0x33, 0x44, 0x55, 0x66, 0x07, (byte) 0xE0},
                new byte[] {3, 9, 0x38, 0x01, 14, 60}, () -> now, minute -> 100)));
        assertEquals("This sensor cannot be used with the app.", alert());
        assertEquals(1, api.getSensors().size());
    }

    @Test
    public void aGen2SensorStartedOverNfcStreamsOverASecureSession() throws Exception {
        Sensor<DateTime> sensor = tap(new SensorPatch(new byte[] {0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x07, (byte) 0xE0},
                new byte[] {3, 2, 0x39, 0x09, 14, 60}, () -> now, minute -> 100 + minute % 50));
        assertEquals(Sensor.SECURITY_GENERATION_2, sensor.getSecurityGeneration());
        // The last three bytes are the first three id bytes in reverse order.
        assertArrayEquals(new byte[] {0x0A, 0x0B, 0x0C, 0x33, 0x22, 0x11}, sensor.getBleAddress());
        now += TimeUnit.MINUTES.toMillis(90);

        // The handshake order is: the sensor's challenge, then the api's unlock payload, then the
        // sensor's session info. The context returned from that session info is then passed with
        // every packet.
        byte[] sessionInfo = device.bleSessionInfo(api.getStreamingUnlockPayload(sensor, device.bleChallenge()));
        int context = api.createSecureStreamingSession(sensor, sessionInfo);
        // At minute 90 the value is 100 + 90 % 50 = 140.
        assertEquals(140.0, api.processStreamingData(context, sensor, device.blePacket()).getGlucoseValue(), 0);
        byte[] tampered = device.blePacket();
        // Flipping one bit of one byte is enough for the packet to be refused as corrupt.
        tampered[5] ^= 1;
        try {
            api.processStreamingData(context, sensor, tampered);
            fail();
        } catch (SensorResponseCorruptException expected) {
        }
    }

    @Test
    public void selectionStatusCodeAndFilteredReadingsAsOtherScreensReadThem() throws Exception {
        Sensor<DateTime> first = tap(newSensor(0x11));
        now += TimeUnit.MINUTES.toMillis(120);
        tap(device);
        // Tapping a second new sensor makes it current, and device now holds it; the tap at T0 +
        // 240 minutes therefore reads the second sensor, not the first.
        Sensor<DateTime> second = tap(newSensor(0x12));
        assertEquals(second, api.getCurrentSensor());
        api.selectSensor(first);
        now += TimeUnit.MINUTES.toMillis(120);
        tap(device);

        assertEquals(first, api.getCurrentSensor());
        // The first sensor is counted twice, once when it started and once when selectSensor chose
        // it; the second is counted once, when it started.
        assertEquals(2, api.getSelectionCount(first));
        assertEquals(1, api.getSelectionCount(second));
        // 240 minutes of wear and a reading 120 minutes old, five bits a character.
        assertEquals("H70H700000", api.getSensorStatusCode(first));
        DateTime from = new DateTime(T0, DateTimeZone.UTC);
        DateTime to = new DateTime(now, DateTimeZone.UTC);
        List<HistoricGlucose<DateTime>> all = api.getHistoricGlucoseRange(from, to, TimestampType.UTC, ResultFilter.ALL);
        List<HistoricGlucose<DateTime>> selected = api.getHistoricGlucoseRange(from, to, TimestampType.UTC, ResultFilter.ONLY_SELECTED);
        // The first sensor gives nine readings over T0 to T0 + 120 minutes, and the second gives
        // nine more over its own first 120 minutes: 18 in all, and 9 when only the selected sensor
        // is kept.
        assertEquals(18, all.size());
        assertEquals(9, selected.size());
        assertTrue(selected.get(8).isFromSelectedSensor());
        assertFalse(all.get(17).isFromSelectedSensor());
        assertEquals(second, all.get(17).getSensor());
        int lastUploaded = selected.get(4).getRecordNumber();
        // The reading at index 4 of the nine selected ones is taken as the last one uploaded;
        // indexes 5 to 8 follow it, which is four readings.
        assertEquals(4, api.getLatestHistoricGlucose(lastUploaded, ResultFilter.ONLY_SELECTED).size());
        assertEquals(1, api.getRealTimeGlucoseReadings(from, TimestampType.UTC, 10, ResultFilter.ONLY_SELECTED).size());
    }

    @Test
    public void aRowWhoseCrcDoesNotMatchIsRefused() throws Exception {
        tap(newSensor(0x11));
        now += TimeUnit.MINUTES.toMillis(120);
        tap(device);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sas.db");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Changes one stored glucose value directly in the service's database file, without going
        // through the service.
        db.execSQL("UPDATE historicReadings SET glucoseValue = ? WHERE sampleNumber = ?", new Object[] {400, 60});
        db.close();

        try {
            api.getHistoricGlucoseRange(new DateTime(T0, DateTimeZone.UTC), new DateTime(now, DateTimeZone.UTC),
                    TimestampType.UTC, ResultFilter.ALL);
            fail();
        } catch (DatabaseCorruptException expected) {
        }
    }

    /**
     * A sensor started at T0 is removed, along with its readings, once a new sensor is tapped 91
     * days later; afterwards only the second sensor's nine readings remain.
     */
    @Test
    public void recordsOlderThanNinetyDaysArePurgedWithTheirSensor() throws Exception {
        tap(newSensor(0x11));
        now += TimeUnit.MINUTES.toMillis(120);
        tap(device);
        now += TimeUnit.DAYS.toMillis(91);
        Sensor<DateTime> second = tap(newSensor(0x12));
        now += TimeUnit.MINUTES.toMillis(120);
        tap(device);

        assertEquals(1, api.getSensors().size());
        assertEquals(second, api.getSensors().get(0));
        assertEquals(9, api.getHistoricGlucoseRange(new DateTime(T0, DateTimeZone.UTC), new DateTime(now, DateTimeZone.UTC),
                TimestampType.UTC, ResultFilter.ALL).size());
    }

    @Test
    public void theAboutScreenFromTheHomeMenuShowsTheLastThreeSensorsNewestFirstWithTheirStatusCodes() throws Exception {
        List<Sensor<DateTime>> sensors = new ArrayList<>();
        // Four sensors, 0x11 to 0x14, are each started 120 minutes apart, so they differ in start
        // time and in status code.
        for (int serial = 0x11; serial <= 0x14; serial++) {
            sensors.add(tap(newSensor(serial)));
            now += TimeUnit.MINUTES.toMillis(120);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, home.screenOf(R.id.menu_about)).create().get();
        TextView shown = about.findViewById(R.id.about_sensors);

        StringBuilder expected = new StringBuilder();
        // The expected text lists indexes 3, 2 and 1, newest first, with a line break between
        // entries and none after the last.
        for (int i = 3; i > 0; i--) {
            Sensor<DateTime> sensor = sensors.get(i);
            expected.append(about.getString(R.string.aboutSensor, sensor.getSerialNumber(), api.getSensorStatusCode(sensor)));
            expected.append(i > 1 ? "\n" : "");
        }
        assertEquals(expected.toString(), whenShown(shown));
        // Once the screen has been shown, the app's wake lock must have been released.
        assertFalse(App.wakeLock.isHeld());
    }

    @Test
    public void theHomeScreenShowsTheLatestReadingWhoseNoteIsAddedThereAndThenOpenedForEditing() throws Exception {
        tap(newSensor(0x11));
        now += TimeUnit.MINUTES.toMillis(120);
        tap(device);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View screen = home.getSupportFragmentManager().findFragmentById(R.id.streaming_information).requireView();
        // Minute 120 gives 100 + 120 % 50 = 120 mg/dL.
        assertEquals("Latest glucose: 120 mg/dL", whenShown(screen.findViewById(R.id.streaming_glucose)));

        screen.findViewById(R.id.streaming_note).performClick();
        // The first click on the note opens the notes screen for insertion at the reading's time;
        // after the note is saved, the same click opens it for editing.
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals(now, ((DateTime) add.getSerializableExtra(NotesEntryActivity.EXTRA_DATE_TIME)).getMillis());
        NotesEntryActivity notes = Robolectric.buildActivity(NotesEntryActivity.class, add).setup().get();
        notes.commentText.setText("before the run");
        notes.findViewById(R.id.notesDone).performClick();

        screen.findViewById(R.id.streaming_note).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals("before the run", ((NoteEntity) edit.getParcelableExtra(NotesEntryActivity.EXTRA_NOTE)).comment);
    }

    /** A new sensor, whose glucose is 100 mg/dL plus its age in minutes modulo 50. */
    SensorPatch newSensor(int serial) {
        // Only the first id byte varies with serial; the glucose function takes the sensor's age
        // in minutes.
        return new SensorPatch(new byte[] {(byte) serial, 0x22, 0x33, 0x44, 0x55, 0x66, 0x07, (byte) 0xE0}, PATCH_INFO,
                () -> now, minute -> 100 + minute % 50);
    }

    /** The sensor is held to the phone where new sensors are started, and the app hands its tag on, as it is given it. */
    Sensor<DateTime> tap(SensorPatch sensor) throws Exception {
        // Sets device before the tag is built, because tag() and the nfc functions read it.
        device = sensor;
        return onWorker(() -> SensorTagHandler.handle(RuntimeEnvironment.getApplication(), api, null, tag(), true));
    }

    /** What a screen shows once the service's answer, read on a worker, reaches it. */
    static String whenShown(TextView view) throws InterruptedException {
        // Polls up to 200 times, 10 ms apart (about two seconds), running the main looper each
        // time; on timeout it returns whatever text the view holds, possibly empty.
        for (int wait = 0; wait < 200 && view.getText().length() == 0; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getText().toString();
    }

    /** The sensor status receiver's work, run as the job scheduler runs it; the title then shown under {@code tag}. */
    static String runQueuedWork(SensorAlarmService service, String tag) {
        // Runs the main looper first, so the broadcast and the job it schedules exist before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        JobScheduler jobs = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        assertNotNull(jobs.getPendingJob(1001));
        // Cancelling the jobs lets the next call's pending-job check see only a newly scheduled
        // job.
        jobs.cancelAll();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent is delivered straight to the service, in place of the job
        // running it.
        service.onHandleIntent(sent.get(sent.size() - 1));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The title is looked up by the notification tag with id 0, so each kind of notification
        // is read from its own slot.
        return shadowOf(manager).getNotification(tag, 0).extras.getString(Notification.EXTRA_TITLE);
    }

    static void fireSensorAlarm() {
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        // Fires whichever alarm is due next, and the service's answer is then read by
        // runQueuedWork.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
    }

    String alert() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Every sensor alert shares this tag and id 0, so the latest alert replaces the earlier
        // one, and only the latest title is returned.
        return shadowOf(manager).getNotification(SensorAlerts.TAG, 0).extras.getString(Notification.EXTRA_TITLE);
    }

    Tag tag() {
        // Builds the tag from device's id, so device must be set first.
        return Tag.createMockTag(device.getId(null), new int[] {5}, new Bundle[] {new Bundle()}, 0);
    }

    /** NFC exchanges block, so the service refuses them on the main thread, as the app's screens do. */
    static <T> T onWorker(Callable<T> job) throws Exception {
        // Slot 0 holds the job's result and slot 1 holds any exception; the exception is rethrown
        // on the test thread after join. An Error ends the worker uncaught, leaving both slots
        // null, so null is returned.
        Object[] result = new Object[2];
        Thread worker = new Thread(() -> {
            try {
                result[0] = job.call();
            } catch (Exception e) {
                result[1] = e;
            }
        });
        worker.start();
        worker.join();
        if (result[1] != null) {
            throw (Exception) result[1];
        }
        return (T) result[0];
    }
}
