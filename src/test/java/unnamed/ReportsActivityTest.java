/*
 * Robolectric tests of the reports screen on readings produced by SensorSessionTest's sensor, with
 * Berlin as the default zone in both Joda-Time and java.util. The setup starts a sensor, scans it
 * six times eight hours apart, and points the component's sensor service and thresholds at that
 * session. It then copies the stored readings and opens the reports through the home screen,
 * waiting until the low events text is filled in. The first test recomputes every figure from the
 * copied readings and compares it with the views. The second test exports the reports and checks
 * the shared PDF against the drawn content. restoreZone puts the saved default zones back after
 * each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.FileProvider;

import com.jaldalin.app.gb.R;
import com.renrorix.flashglucose.sensorabstractionservice.HistoricGlucose;
import com.renrorix.flashglucose.sensorabstractionservice.ResultFilter;
import com.renrorix.flashglucose.sensorabstractionservice.TimestampType;
import com.torvodor.app.core.App;
import com.torvodor.app.ui.HomeActivity;
import com.torvodor.app.ui.reports.ReportsActivity;
import com.torvodor.app.ui.widget.mpchart.TimeInTargetChart;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The reports screen, opened from the home menu, on the readings that a sensor stored, every 15 minutes 100 mg/dL
 * plus its age in minutes modulo 50: started two days ago at 09:00 Berlin time and scanned every 8 hours since, against
 * a target range of 110 to 135 mg/dL.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowPdfDocument.class)
public class ReportsActivityTest {
    private final DateTimeZone berlin = DateTimeZone.forID("Europe/Berlin");
    /**
     * These are saved before the setup changes the process-wide defaults, so that restoreZone can
     * put them back.
     */
    private final DateTimeZone zone = DateTimeZone.getDefault();
    private final TimeZone javaZone = TimeZone.getDefault();
    private final List<HistoricGlucose<DateTime>> stored = new ArrayList<>();
    private ReportsActivity reports;

    @Before
    public void openReportsOnStoredReadings() throws Exception {
        // Both libraries' defaults are set to Berlin, so local hours agree whichever one computes
        // them.
        DateTimeZone.setDefault(berlin);
        TimeZone.setDefault(berlin.toTimeZone());
        SensorSessionTest sensor = new SensorSessionTest();
        sensor.buildTheServiceAsTheComponentDoes();
        // The sensor clock starts two days ago at 09:00 Berlin time; on 10 March, for example, it
        // reads 8 March 09:00.
        sensor.now = new DateTime(berlin).withTimeAtStartOfDay().minusDays(2).plusHours(9).getMillis();
        sensor.tap(sensor.newSensor(0x11));
        // Six scans 8 hours apart move the clock 48 hours on, to 09:00 today, and each tap reads
        // the sensor again.
        for (int scan = 0; scan < 6; scan++) {
            sensor.now += TimeUnit.HOURS.toMillis(8);
            sensor.tap(sensor.device);
        }
        // The component's provider now gives a DataManager over the session's API, so the reports
        // read this sensor's readings.
        App.component.sensorServiceProvider = Providers.create(() -> new DataManager(sensor.api, App.component.appPrefsProvider.get()));
        App.component.lowThresholdProvider.get().set(110f);
        App.component.highThresholdProvider.get().set(135f);
        // The window runs from 89 days before today to tomorrow's midnight, 90 whole local days,
        // which covers the two days of readings.
        LocalDate today = LocalDate.now();
        stored.addAll(sensor.api.getHistoricGlucoseRange(today.minusDays(89).toDateTimeAtStartOfDay(),
                today.plusDays(1).toDateTimeAtStartOfDay(), TimestampType.LOCAL, ResultFilter.ALL));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        // The reports open with the intent the home screen gives for its daily graph menu item.
        reports = Robolectric.buildActivity(ReportsActivity.class, home.screenOf(R.id.menu_daily_graph)).setup().get();
        TextView lows = reports.findViewById(R.id.low_glucose_events_text);
        // The reports fill in asynchronously; the loop idles the main looper for up to 500 rounds
        // of 10 ms until the low events text is set.
        for (int wait = 0; wait < 500 && lows.getText().length() == 0; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void restoreZone() {
        DateTimeZone.setDefault(zone);
        TimeZone.setDefault(javaZone);
    }

    /**
     * The time in target's bars are the shares of readings below, in and above the range; the average glucose and
     * the low glucose events (runs of readings below the range, counted where they start) go by three hours of the
     * day, all worked out here from the stored readings.
     */
    @Test
    public void reportsShowTheStoredReadingsFigures() {
        int below = 0, above = 0;
        double[] sums = new double[8];
        int[] counts = new int[8], lowEvents = new int[8];
        boolean low = false;
        for (HistoricGlucose<DateTime> reading : stored) {
            double value = reading.getGlucoseValue();
            // Periods are three hours long: a reading at 14:15 lies in period 14 / 3 = 4.
            int period = reading.getTimestampLocal().getHourOfDay() / 3;
            below += value < 110 ? 1 : 0;
            above += value > 135 ? 1 : 0;
            sums[period] += value;
            counts[period]++;
            // A low event counts only where a reading falls below 110 after one that did not; low
            // carries over across periods and days, so a run counts once, in the period where it
            // starts.
            lowEvents[period] += value < 110 && !low ? 1 : 0;
            low = value < 110;
        }
        // Of each 10 readings, 100 and 105 lie below and 140 and 145 above: 20, 60 and 20 %.
        assertTrue(stored.size() > 190);
        // Shares round to whole percent: 41 below out of 205 readings gives 20.
        int belowShare = Math.round(below * 100f / stored.size()), aboveShare = Math.round(above * 100f / stored.size());
        DataSetBase bars = ((TimeInTargetChart) reports.findViewById(R.id.time_in_target_chart)).getData().dataSets.get(0);
        // Bars 0, 1 and 2 are below, in and above, compared with exact float equality; in target
        // is what remains of 100.
        assertEquals(belowShare, bars.getEntryForIndex(0).y, 0f);
        assertEquals(100 - belowShare - aboveShare, bars.getEntryForIndex(1).y, 0f);
        assertEquals(aboveShare, bars.getEntryForIndex(2).y, 0f);

        StringBuilder averages = new StringBuilder();
        StringBuilder lows = new StringBuilder(String.format(Locale.US, "%d in all", sum(lowEvents)));
        for (int period = 0; period < 8; period++) {
            // Empty periods show a dash; Math.max keeps the division defined, and String.format
            // ignores the value left over by the dash format.
            averages.append(String.format(Locale.US, counts[period] == 0 ? "%02d:00 –\n" : "%02d:00 %d mg/dL\n", period * 3,
                    Math.round(sums[period] / Math.max(1, counts[period]))));
            lows.append(String.format(Locale.US, "\n%02d:00 %d", period * 3, lowEvents[period]));
        }
        assertEquals("Average glucose", text(R.id.average_glucose_title));
        // trim drops the final line break of the averages; the low events text starts with the
        // total and has no trailing break.
        assertEquals(averages.toString().trim(), text(R.id.average_glucose_text));
        assertEquals("Low glucose events", text(R.id.low_glucose_events_title));
        assertEquals(lows.toString(), text(R.id.low_glucose_events_text));
    }

    /**
     * The export writes the reports as shown on one PDF page into the reports' folder, and shares it through the
     * reports' file provider under the report's name.
     */
    @Test
    public void exportSharesTheShownReportsAsAPdf() throws Exception {
        // The options menu is built on a MenuBuilder, filled by the activity, and its export item
        // is selected as a tap would select it.
        Menu menu = new MenuBuilder(reports);
        reports.onCreateOptionsMenu(menu);
        assertTrue(reports.onOptionsItemSelected(menu.findItem(R.id.menu_export)));

        // The export starts a chooser that wraps a send intent for a PDF.
        Intent chooser = shadowOf(reports).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        // The reports folder in the cache directory holds exactly one file, and the shared URI is
        // that file's provider URI.
        File[] files = new File(reports.getCacheDir(), "reports").listFiles();
        assertEquals(1, files.length);
        Uri report = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(FileProvider.getUriForFile(reports, "com.jaldalin.app.gb.reports", files[0]), report);
        // The provider answers an OpenableColumns query with the report's display name and the
        // file's size in bytes.
        try (Cursor cursor = reports.getContentResolver().query(report, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("Glucose report.pdf", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(files[0].length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        // ISO-8859-1 maps each byte to one character, so the header bytes can be compared as text.
        assertTrue(new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF-1.4\n"));

        // The content view is drawn onto a white bitmap of its own size, which must match pixel
        // for pixel the single page ShadowPdfDocument recorded.
        View content = reports.findViewById(R.id.reports_content);
        Bitmap shown = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        shown.eraseColor(Color.WHITE);
        content.draw(new Canvas(shown));
        assertEquals(1, ShadowPdfDocument.pages.size());
        assertTrue(shown.sameAs(ShadowPdfDocument.pages.get(0)));
    }

    private String text(int id) {
        return ((TextView) reports.findViewById(id)).getText().toString();
    }

    private static int sum(int[] values) {
        int total = 0;
        for (int value : values) total += value;
        return total;
    }
}
