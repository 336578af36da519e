/*
 * Robolectric tests of the screens that a sensor scan or the home screen opens, driven by a
 * SensorSessionTest whose service is rebuilt before each test. The tests set that session's clock
 * and current device. A tap on the phone is modelled as an NFC tech-discovered intent carrying the
 * session's tag. SensorScanActivity receives that intent, and each test waits on its scan job
 * before looking at the activity the scan started. Each activity is opened from the intent the
 * previous screen started, so every test follows the path a user takes from one screen to the
 * next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.jaldalin.app.gb.R;
import com.renrorix.flashglucose.sensorabstractionservice.rf.SensorPatch;
import com.torvodor.app.core.App;
import com.torvodor.app.core.alarms.GlucoseAlarmController;
import com.torvodor.app.ui.HomeActivity;
import com.torvodor.app.ui.common.SwitchSensorActivity;
import com.torvodor.app.ui.scanresult.ScanResultActivity;
import com.torvodor.app.ui.sensor.NewSensorActivity;
import com.torvodor.app.ui.sensor.SensorScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/** The sensor screens that a scan and the home screen open: scan result, switching sensors, starting a new one. */
@RunWith(RobolectricTestRunner.class)
public class SensorScreensTest {
    /**
     * One minute in milliseconds, for moving the session clock.
     */
    static final long MINUTE = TimeUnit.MINUTES.toMillis(1);
    final SensorSessionTest sas = new SensorSessionTest();
    final App app = (App) RuntimeEnvironment.getApplication();

    @Before
    public void buildTheService() throws Exception {
        sas.buildTheServiceAsTheComponentDoes();
    }

    @Test
    public void aSensorHeldToTheHomeScreenOpensItsReadingInTheUnitSetWhoseButtonGoesHome() throws Exception {
        // A first tap starts the sensor; the clock then moves two hours on before the scan.
        sas.tap(sas.newSensor(0x11));
        sas.now += 120 * MINUTE;
        // The unit is set before the home screen opens, so the reading shows in mmol/L.
        App.component.glucoseUnitProvider.get().set(GlucoseUnit.MMOL_PER_LITER);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The tag reaches the home screen as a new intent, which starts the sensor scan; join
        // waits for the scan to finish.
        home.newIntent(tagIntent());
        Robolectric.buildActivity(SensorScanActivity.class, shadowOf(home.get()).getNextStartedActivity()).create().get().scan.join();

        // The scan opens its result from the application context, so the intent is taken from the
        // application's shadow.
        Activity result = Robolectric.buildActivity(ScanResultActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("6.7 mmol/L", text(result, R.id.scan_result_glucose));
        assertEquals("Rising", text(result, R.id.scan_result_trend));
        // The shown time ends with the scan time in the device's time format.
        assertTrue(text(result, R.id.scan_result_time).endsWith(DateFormat.getTimeFormat(result).format(new Date(sas.now))));
        result.findViewById(R.id.scan_result_ok).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherSensorWhileOneIsActiveIsStartedOnlyWhenSwitchingFromTheNewSensorsScanPage() throws Exception {
        // tap returns the started sensor, whose serial is kept to check later whether it is still
        // current.
        String active = sas.tap(sas.newSensor(0x11)).getSerialNumber();
        sas.now += 120 * MINUTE;
        SensorPatch other = sas.newSensor(0x12);
        // A second sensor scanned while the first is active opens the switch question instead of
        // being started.
        scan(other, new Intent());
        SwitchSensorActivity ask = Robolectric.buildActivity(SwitchSensorActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ask.findViewById(R.id.switch_sensor_cancel).performClick();
        assertTrue(ask.isFinishing());
        // Cancelling keeps the first sensor current and adds none.
        assertEquals(active, sas.api.getCurrentSensor().getSerialNumber());
        assertEquals(1, sas.api.getSensors().size());

        scan(other, new Intent());
        ask = Robolectric.buildActivity(SwitchSensorActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ask.findViewById(R.id.switch_sensor_switch).performClick();
        // Switching opens the new sensor start on page 1, the scan page, with its back button
        // hidden.
        ActivityController<NewSensorActivity> start = Robolectric.buildActivity(NewSensorActivity.class, shadowOf(ask).getNextStartedActivity()).setup();
        NewSensorStartFragment page = (NewSensorStartFragment) start.get().getSupportFragmentManager().findFragmentById(R.id.new_sensor_container);
        assertEquals(1, page.viewFlipper.getDisplayedChild());
        assertEquals(View.GONE, page.backButton.getVisibility());
        // The tag reaches the start screen, which hands it on in the intent it starts; scan adds
        // the tag to that intent.
        start.newIntent(tagIntent());
        scan(other, shadowOf(start.get()).getNextStartedActivity());
        assertTrue(start.get().isFinishing());
        // Only now is the other sensor started and made current, giving two sensors.
        assertEquals(2, sas.api.getSensors().size());
        assertFalse(active.equals(sas.api.getCurrentSensor().getSerialNumber()));
    }

    @Test
    public void theHomeScreenWithoutAnActiveSensorOpensTheNewSensorsStartOnItsApplyPage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View startNew = home.findViewById(R.id.streaming_new_sensor);
        // Polls up to 200 times at 10 ms until the home screen shows the new sensor button.
        for (int wait = 0; wait < 200 && startNew.getVisibility() != View.VISIBLE; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        startNew.performClick();
        NewSensorActivity start = Robolectric.buildActivity(NewSensorActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        NewSensorStartFragment page = (NewSensorStartFragment) start.getSupportFragmentManager().findFragmentById(R.id.new_sensor_container);
        // The start screen opens on page 0, the apply page, and next moves it to page 1.
        assertEquals(0, page.viewFlipper.getDisplayedChild());
        page.nextButton.performClick();
        assertEquals(1, page.viewFlipper.getDisplayedChild());
    }

    @Test
    public void theHomeScreenShowsTheLatestReadingInTheUnitSetAndNoNewSensorButtonWhileOneIsActive() throws Exception {
        sas.tap(sas.newSensor(0x11));
        sas.now += 120 * MINUTE;
        // A second tap two hours later stores a reading for the home screen to show.
        sas.tap(sas.device);
        App.component.glucoseUnitProvider.get().set(GlucoseUnit.MMOL_PER_LITER);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Latest glucose: 6.7 mmol/L", SensorSessionTest.whenShown(home.findViewById(R.id.streaming_glucose)));
        // While a sensor is active the new sensor button is gone.
        assertEquals(View.GONE, home.findViewById(R.id.streaming_new_sensor).getVisibility());
    }

    @Test
    public void theStreamingScreenKeepsTheDialogOfTheLastSensorConditionWhichIsThenShownNoMore() throws Exception {
        sas.tap(sas.newSensor(0x11));
        sas.now += 120 * MINUTE;
        // The next read is made to fail, so the tap returns null.
        sas.device.corruptNextRead = true;
        assertNull(sas.tap(sas.device));
        // The alarms as the app sets them up in this process, without Bluetooth streaming: their status asks for no dialog.
        GlucoseAlarmController.instance = null;
        App.component.alarmControllerProvider.get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Polls up to 200 times at 10 ms until the home screen has built its error dialog.
        for (int wait = 0; wait < 200 && home.bannerErrorDialog == null; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("The sensor could not be read. Scan it again.", shadowOf(home.bannerErrorDialog).getMessage().toString());
        // Once the dialog has been shown the stored condition is null, so it is not shown again.
        assertNull(ErrorStatus.load(app).condition);
    }

    Intent tagIntent() {
        // Builds the intent NFC sends for a discovered tag, carrying the session's tag.
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, sas.tag());
    }

    /** The sensor is held to the phone, and the tag reaches the sensor scan as {@code intent} hands it on. */
    void scan(SensorPatch sensor, Intent intent) throws Exception {
        sas.device = sensor;
        // setClass points the given intent at the sensor scan, and putExtras adds the tag while
        // keeping any extras the caller's intent already holds.
        intent.setClass(app, SensorScanActivity.class).putExtras(tagIntent());
        Robolectric.buildActivity(SensorScanActivity.class, intent).create().get().scan.join();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
