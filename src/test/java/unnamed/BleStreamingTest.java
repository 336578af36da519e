/*
 * Each test starts from the same setup: the sensor service built through a SensorSessionTest
 * helper, a file-backed app database, an alarm controller whose presenter records alarm names, and
 * a BleManager. The manager's looper is then paused, so each test decides when queued Bluetooth
 * work runs. pair starts a simulated SensorPatch over NFC and attaches SensorBleLink objects to
 * the manager's remote device. The tests push packets or packet parts through a link and read the
 * sensor's latest current reading back. sas.now is the clock the SensorPatch reads, so advancing
 * it before a send sets the minute of the reading.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.renrorix.flashglucose.sensorabstractionservice.rf.SensorPatch;
import com.torvodor.app.core.App;
import com.torvodor.app.core.alarms.GlucoseAlarmController;
import com.torvodor.app.core.alarms.GlucoseAlarmControllerTest;
import com.torvodor.app.core.watchdogs.receivers.WatchDogReceiver;
import com.torvodor.app.database.AppDatabaseImpl;
import com.torvodor.app.services.AlarmBLEService;
import com.torvodor.app.ui.HomeActivity;
import com.torvodor.app.ui.alarm.activity.AlarmsSettingsActivity;
import com.torvodor.app.ui.sensor.SensorScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Streaming over BLE: a sensor started over NFC with streaming on is connected and unlocked by the BLE manager
 * that the component's factory builds, and sends its packets through Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class BleStreamingTest {
    /**
     * One minute in milliseconds, the step by which tests move sas.now between readings.
     */
    static final long MINUTE = TimeUnit.MINUTES.toMillis(1);

    /**
     * Helper that holds the simulated clock, the config map, the sensor API and the device that an
     * NFC tap reads; setup and pair both go through it.
     */
    final SensorSessionTest sas = new SensorSessionTest();
    /**
     * Alarm type names in the order triggerAlarm received them; clearAlarm ignores its calls, so
     * entries are never removed.
     */
    final List<String> alarms = new ArrayList<>();
    App app;
    BleManager manager;
    /**
     * Shadow of the BLE manager's handler-thread looper. It is paused in setup, so work posted
     * there waits for idle, idleFor or runOneTask.
     */
    ShadowPausedLooper ble;
    TextToSpeech speech;
    /**
     * The speech setting the speaker reads; tests assign its value directly between readings to
     * turn speech on or off.
     */
    final Setting<TextToSpeechMode> speechSetting = new Setting<>(TextToSpeechMode.OFF);

    @Before
    public void startTheAppsBleSide() {
        // Alarms (15), streaming (82), the signal-loss alarm (5) and the high alarm (19) on.
        for (int key : new int[] {5, 15, 19, 82}) {
            sas.config.put(key, true);
        }
        sas.buildTheServiceAsTheComponentDoes();
        app = (App) RuntimeEnvironment.getApplication();
        // The app database runs on the same clock as the sensor service.
        app.appDatabase = new AppDatabaseImpl(sas.clock, new File(app.getFilesDir(), "app.db").getAbsolutePath(), app);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // Records what is raised instead of showing anything, so tests can compare alarms by name.
        AlarmNotificationPresenter presenter = new AlarmNotificationPresenter() {
            public void clearAlarm(App context, AlarmType type) {
            }

            public void triggerAlarm(App context, AlarmType type, AlarmEventSource.Event event) {
                alarms.add(type.name());
            }
        };
        // The field is static and so outlives a single test; it is cleared before the provider
        // builds this test's controller.
        GlucoseAlarmController.instance = null;
        GlucoseAlarmController alarmController = (GlucoseAlarmController) new AlarmsManagerProvider(new DatabaseModule(), () -> app,
                () -> presenter, () -> sas.api, () -> preferences, () -> app.getSystemService(NotificationManager.class),
                () -> GlucoseUnit.MG_PER_DECILITER, () -> app.appDatabase).get();
        // The manager shares the API, preferences, alarm controller and clock with everything
        // built above.
        manager = new BleManagerFactory(new DatabaseModule(), () -> app, () -> sas.api, () -> preferences, () -> alarmController,
                () -> sas.clock, new HypoAlarmSource(0, null)).get();
        // Anything that asks App for its BLE manager gets this instance.
        App.bleManagerProvider = () -> manager;
        ble = (ShadowPausedLooper) shadowOf(manager.handlerThread.getLooper());
        // From here on, idle runs the tasks that are due, idleFor also lets time pass, and
        // runOneTask runs a single task.
        ble.pause();
        // The shadow adapter reports Bluetooth as on before the manager initializes.
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        manager.initialize();
        // The speaker as the app's start sets it up.
        speech = new TextToSpeech(app, new TtsInitListener2());
        SpokenResultSpeaker.INSTANCE.setResources(app.getResources());
        SpokenResultSpeaker.INSTANCE.setAppContext(app);
        SpokenResultSpeaker.INSTANCE.setTextToSpeech(speech);
        // The speaker reads speechSetting, so changing its value turns speaking of later readings
        // on or off.
        SpokenResultSpeaker.INSTANCE.setTTSEnabled(speechSetting);
    }

    @Test
    public void aSensorStartedWithStreamingIsUnlockedAndEachPacketBecomesAStoredReadingThatIsAlarmedAndSpoken() throws Exception {
        // Readings come from the last lambda: a reading at minute m is 180 + m, so minute 61 reads
        // 241.
        SensorPatch sensor = new SensorPatch(new byte[] {0x21, 0x22, 0x33, 0x44, 0x55, 0x66, 0x07, (byte) 0xE0},
                new byte[] {3, 2, 0x38, 0x09, 14, 60}, () -> sas.now, minute -> 180 + minute);
        List<SensorBleLink> links = pair(sensor);
        // A Gen 1 sensor is unlocked with the payload that the sensor service gives.
        assertEquals(1, links.get(0).logins.size());
        assertEquals(4, links.get(0).logins.get(0).length);

        // Three readings at minutes 61, 62 and 63, expected to read 241, 242 and 243.
        for (int minute = 61; minute <= 63; minute++) {
            sas.now = SensorSessionTest.T0 + minute * MINUTE;
            // The last reading comes with the speech setting off.
            speechSetting.value = minute < 63 ? TextToSpeechMode.ON : TextToSpeechMode.OFF;
            // send pushes one packet, and idle lets the BLE thread turn it into a stored reading
            // before the check.
            links.get(0).send();
            ble.idle();
            assertEquals(180 + minute, latest(), 0);
        }
        // Three readings above the high level leave a single HIGH_GLUCOSE entry.
        assertEquals(List.of("HIGH_GLUCOSE"), alarms);
        String check = app.getString(com.jaldalin.app.gb.R.string.checkBloodGlucoseMessage);
        // With speech on at minutes 61 and 62, each reading is spoken and then followed by the
        // check-blood-glucose message; the minute 63 reading, with the setting off, is not spoken.
        assertEquals(List.of("Glucose 241 milligrams per deciliter, trend not known", check,
                "Glucose 242 milligrams per deciliter, trend not known", check), shadowOf(speech).getSpokenTextList());
    }

    /** A sensor database of version 5 that holds streamed readings is brought up to date as the service opens it. */
    @Test
    public void aVersionFiveDatabaseWithStreamedReadingsIsUpgraded() throws Exception {
        SensorPatch sensor = new SensorPatch(new byte[] {0x21, 0x22, 0x33, 0x44, 0x55, 0x66, 0x07, (byte) 0xE0},
                new byte[] {3, 2, 0x38, 0x09, 14, 60}, () -> sas.now, minute -> 180 + minute);
        List<SensorBleLink> links = pair(sensor);
        // One streamed reading at minute 61, so sas.db holds streamed data before it is altered.
        sas.now = SensorSessionTest.T0 + 61 * MINUTE;
        links.get(0).send();
        ble.idle();
        // Opened directly, next to the service, to turn the file back into a version 5 database.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(app.getFilesDir(), "sas.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        for (String column : new String[] {"currentReadings.rateOfChange", "currentReadings.trendArrow",
                "currentReadings.alarm", "currentReadings.isActionable", "realTimeReadings.rateOfChange",
                "sensors.streamingAuthenticationData", "sensors.bleAddress", "sensors.isOperatingInStreamingMode"}) {
            // Each "table.column" becomes "ALTER TABLE table DROP COLUMN column"; for example,
            // "sensors.bleAddress" gives "ALTER TABLE sensors DROP COLUMN bleAddress".
            db.execSQL("ALTER TABLE " + column.replace(".", " DROP COLUMN "));
        }
        db.setVersion(5);
        db.close();

        // Rebuilding the service opens a file marked version 5, which must be upgraded before the
        // stored sensor can be listed.
        sas.buildTheServiceAsTheComponentDoes();
        assertEquals(1, sas.api.getSensors().size());
    }

    @Test
    public void aLinkLostWhileStreamingOrUnlockingIsReportedAndMadeAgainWhileTheSignalLossCheckStaysArmed() throws Exception {
        // Here a reading at minute m is 100 + m.
        SensorPatch sensor = new SensorPatch(new byte[] {0x31, 0x22, 0x33, 0x44, 0x55, 0x66, 0x07, (byte) 0xE0},
                new byte[] {3, 2, 0x39, 0x09, 14, 60}, () -> sas.now, minute -> 100 + minute);
        List<SensorBleLink> links = pair(sensor);
        // A Gen 2 sensor is asked for its challenge, which the app answers.
        assertArrayEquals(new byte[] {0x20}, links.get(0).logins.get(0));
        assertEquals(19, links.get(0).logins.get(1).length);
        // The time is moved relative to where pair left it.
        sas.now += 61 * MINUTE;
        links.get(0).send();
        ble.idle();
        // The signal-loss check time set after the first reading; it must not change through the
        // drop and the relinks that follow.
        long signalLossCheck = App.signalLossCheckTime;
        assertNotEquals(0, signalLossCheck);

        links.get(0).drop();
        // Made again; while it waits for the sensor's challenge, the sensor issues a new one and so refuses the
        // app's answer to the first: the link is lost while unlocking, which is reported, and made once more.
        while (manager.authStep != 2) {
            ble.runOneTask();
        }
        sensor.bleChallenge();
        ble.idle();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("Analytics event FSLLAuthFailure")));
        // Three links in all: the first, the one lost while unlocking, and the one made after the
        // failure.
        assertEquals(3, links.size());
        assertEquals(signalLossCheck, App.signalLossCheckTime);

        sas.now += MINUTE;
        links.get(2).send();
        ble.idle();
        // The reading at minute 62 is 100 + 62 = 162.
        assertEquals(162, latest(), 0);
    }

    @Test
    public void aPacketsPartsMakeItInAnyOrderAndPartsLeftIncompleteForTenSecondsAreDropped() throws Exception {
        SensorPatch sensor = new SensorPatch(new byte[] {0x41, 0x22, 0x33, 0x44, 0x55, 0x66, 0x07, (byte) 0xE0},
                new byte[] {3, 2, 0x38, 0x09, 14, 60}, () -> sas.now, minute -> 100 + minute);
        SensorBleLink link = pair(sensor).get(0);
        sas.now += 61 * MINUTE;
        // The whole packet is split at bytes 20 and 38 into three parts, which are then sent out
        // of order.
        byte[] first = sensor.blePacket();
        link.notify(SensorPatch.BLE_RAW, Arrays.copyOfRange(first, 38, 46));
        // Five zero bytes arrive among the parts; the expected 161 shows they do not spoil the
        // packet.
        link.notify(SensorPatch.BLE_RAW, new byte[5]);
        link.notify(SensorPatch.BLE_RAW, Arrays.copyOfRange(first, 0, 20));
        link.notify(SensorPatch.BLE_RAW, Arrays.copyOfRange(first, 20, 38));
        ble.idle();
        assertEquals(161, latest(), 0);

        sas.now += MINUTE;
        byte[] second = sensor.blePacket();
        link.notify(SensorPatch.BLE_RAW, Arrays.copyOfRange(second, 0, 20));
        link.notify(SensorPatch.BLE_RAW, Arrays.copyOfRange(second, 20, 38));
        // Two parts arrive, then ten seconds pass before the third, so minute 62's 162 never forms
        // and the latest reading stays at 161.
        ble.idleFor(Duration.ofSeconds(10));
        link.notify(SensorPatch.BLE_RAW, Arrays.copyOfRange(second, 38, 46));
        ble.idle();
        assertEquals(161, latest(), 0);
    }

    @Test
    public void aLowLevelSetInTheAlarmSettingsFromTheMenuAboveAReadingPostsTheLowAlarmOnlyWhileItIsSwitchedOn() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MenuBuilder menu = new MenuBuilder(home);
        home.onCreateOptionsMenu(menu);
        home.onOptionsItemSelected(menu.findItem(com.jaldalin.app.gb.R.id.menu_alarms));
        // The settings screen is built from the intent the home screen started when the menu item
        // was chosen.
        AlarmsSettingsActivity settings = Robolectric.buildActivity(AlarmsSettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = settings.findViewById(com.jaldalin.app.gb.R.id.alarmSettingsList);
        // Giving the list a size lets it create its rows, so the helper can reach row 1.
        list.layout(0, 0, 600, 800);
        // A low level of 170 is set with its switch off, so minute 61's 161 is below it but raises
        // nothing.
        GlucoseAlarmControllerTest.setInDialog(list, 1, "170", false);
        SensorBleLink link = pair(new SensorPatch(new byte[] {0x51, 0x22, 0x33, 0x44, 0x55, 0x66, 0x07, (byte) 0xE0},
                new byte[] {3, 2, 0x38, 0x09, 14, 60}, () -> sas.now, minute -> 100 + minute)).get(0);
        sas.now += 61 * MINUTE;
        link.send();
        ble.idle();
        assertEquals(List.of(), alarms);

        // With the switch on, minute 62's 162 is below 170 and raises LOW_GLUCOSE.
        GlucoseAlarmControllerTest.setInDialog(list, 1, "170", true);
        sas.now += MINUTE;
        link.send();
        ble.idle();
        assertEquals(162, latest(), 0);
        assertEquals(List.of("LOW_GLUCOSE"), alarms);
    }

    @Test
    public void pairingAStreamingSensorByAScanStartsTheStreamingServiceWhichTellsOfItself() throws Exception {
        // The user has let the app set exact alarms, without which the service is not started.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        pair(new SensorPatch(new byte[] {0x61, 0x22, 0x33, 0x44, 0x55, 0x66, 0x07, (byte) 0xE0},
                new byte[] {3, 2, 0x38, 0x09, 14, 60}, () -> sas.now, minute -> 100 + minute));
        // One second of BLE time lets the manager ask for the streaming service to be started.
        ble.idleFor(Duration.ofSeconds(1));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AlarmBLEService.class.getName(), service.getComponent().getClassName());
        // The service is created and sent a start command, after which notification 9 is expected
        // to carry the service's title.
        Robolectric.buildService(AlarmBLEService.class, service).create().startCommand(0, 1);
        assertEquals(app.getString(com.jaldalin.app.gb.R.string.bleServiceNotification), shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(9).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void eachReadingPetsTheBluetoothWatchdogWhoseAlarmBarksAfterTheLastReadingAndIsArmedAgain() throws Exception {
        SensorBleLink link = pair(new SensorPatch(new byte[] {0x71, 0x22, 0x33, 0x44, 0x55, 0x66, 0x07, (byte) 0xE0},
                new byte[] {3, 2, 0x38, 0x09, 14, 60}, () -> sas.now, minute -> 100 + minute)).get(0);
        ShadowAlarmManager alarmManager = shadowOf(app.getSystemService(AlarmManager.class));
        // Before any reading there is no watchdog alarm.
        assertNull(watchdogAlarm());
        sas.now += 61 * MINUTE;
        link.send();
        ble.idle();
        ShadowAlarmManager.ScheduledAlarm armed = watchdogAlarm();
        assertEquals(WatchdogManager.WATCHDOG_BLUETOOTH, shadowOf(armed.operation).getSavedIntent().getAction());

        // After the alarm fires, the loop gives it up to 100 rounds of main-looper idling and 50
        // ms sleeps, about 5 s, to be armed again.
        alarmManager.fireAlarm(armed);
        for (int i = 0; i < 100 && watchdogAlarm() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(watchdogAlarm());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("barking after last pet [reading]")));
    }

    /** The watchdog's armed alarm, or null. */
    ShadowAlarmManager.ScheduledAlarm watchdogAlarm() {
        // Returns the first scheduled alarm whose pending intent targets WatchDogReceiver, or null
        // if there is none.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(WatchDogReceiver.class.getName())) {
                return alarm;
            }
        }
        return null;
    }

    double latest() {
        // The glucose value of the current sensor's latest current reading, as the sensor API
        // reports it.
        return sas.api.getLatestCurrentGlucoseReading(sas.api.getCurrentSensor()).getGlucoseValue();
    }

    /** The sensor is started over NFC, its BLE side answers the links that the app makes. */
    List<SensorBleLink> pair(SensorPatch sensor) throws Exception {
        // Set first, since tag is built from the helper's device.
        sas.device = sensor;
        Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, sas.tag());
        // join waits for the scan the activity starts, so the sensor is started before any link is
        // attached.
        Robolectric.buildActivity(SensorScanActivity.class, intent).create().get().scan.join();
        // The returned list grows as the manager makes new links; one test sees a third link
        // appear in it.
        List<SensorBleLink> links = SensorBleLink.attach(manager.remoteDevice, sensor);
        // idle lets the manager connect and unlock over the attached link before pair returns.
        ble.idle();
        return links;
    }

    /**
     * An in-memory ValueHolder2 whose isSet always returns true and whose clear does nothing.
     */
    static final class Setting<T> implements ValueHolder2<T> {
        T value;

        Setting(T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        /**
         * The stream is built from the value held at the moment of the call.
         */
        public EventStream<T> changes() {
            return EventStream.of(value);
        }

        public boolean isSet() {
            return true;
        }

        public void clear() {
        }
    }
}
