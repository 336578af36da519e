package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.renrorix.flashglucose.sensorabstractionservice.HistoricGlucose;
import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;
import com.torvodor.app.database.AppDatabaseImpl;
import com.torvodor.app.database.NoteEntity;
import com.torvodor.app.ui.HomeActivity;
import com.torvodor.app.ui.charts.components.llLineChart.LLLineChartView;
import com.torvodor.app.ui.reports.ReportsActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DailyChartHelperTest {

    @Test
    public void drawsADayWithItsTargetBandAndNotes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // 2 March 2026 on the graph's time line (wall-clock times kept in UTC): a reading every 15 minutes,
        // 130 + 80 sin(minute / 200); the line breaks at a gap from 10:00 to 11:00.
        DateTime day = new DateTime(2026, 3, 2, 0, 0, DateTimeZone.UTC);
        List<PlotPoint> morning = new ArrayList<>(), rest = new ArrayList<>();
        for (int minute = 0; minute <= 1440; minute += 15) {
            if (minute > 600 && minute < 660) continue;
            int value = (int) Math.round(130 + 80 * Math.sin(minute / 200.0));
            DateTime time = day.plusMinutes(minute);
            HistoricGlucose<DateTime> reading = new HistoricGlucose<>(minute, minute, null, time, time,
                    TimeZone.getTimeZone("UTC"), value, 0, true);
            (minute <= 600 ? morning : rest).add(new PlotPoint(time.getMillis(), value, "" + value, value < 70 ? 1 : 2, 2, reading));
        }
        List<GraphHeaderModel> headers = new ArrayList<>();
        for (long v = 0; v <= 350; v += 50) headers.add(new GraphHeaderModel(v, true));
        NoteEntity note = new NoteEntity();
        // Notes at 07:50 and 08:10 make one marker at their average, 08:00, minute 480.
        AverageBucket notes = new AverageBucket(day.plusMinutes(480).getMillis(), List.of(note, note));
        GraphData report = new GraphData(4, new TimeRange(day.plusDays(1).getMillis(), day.getMillis(), List.of()),
                new YAxis(361, headers, true), GlucoseUnit.MG_PER_DECILITER, day.plusDays(1), 24, 70, 180, null, null,
                List.of(morning, rest), List.of(rest.get(rest.size() - 1)), List.of(), List.of(day.getMillis()),
                List.of(notes), null);

        ChartData data = DailyChartHelper.Companion.buildChartData(context, report);
        LLLineChartView chart = new LLLineChartView(context, null);
        Bitmap bitmap = draw(context, chart, data, "target/daily-graph.png");

        // band, two lines, the real-time point, the note marker at minute 480
        assertEquals(5, data.getDataSets().size());
        assertEquals(480f, data.getDataSets().get(4).getEntryForIndex(0).x, 0.01f);
        // Inside the band (02:00, 100 mg/dL, under the line) the pixel is the band's green; above the line at 05:00
        // (275 mg/dL, between grid lines) it is the white background.
        MPPointF inBand = chart.getTransformer(AxisLabelSettings.Alignment.LEFT).getPixelForValues(120, 100);
        int green = bitmap.getPixel((int) inBand.x, (int) inBand.y);
        assertTrue(Color.green(green) > Color.red(green) + 20);
        MPPointF above = chart.getTransformer(AxisLabelSettings.Alignment.LEFT).getPixelForValues(300, 275);
        assertEquals(Color.WHITE, bitmap.getPixel((int) above.x, (int) above.y));
    }

    /**
     * A sensor's stored readings (through the app's sensor service: started at 09:00 Berlin time, read again at
     * 11:00) and a note made with the 11:00 scan, built into the day's graph as the daily screen asks for it.
     */
    @Test
    public void buildsADayOfStoredReadingsAndNotesAndNothingOnTheDaysAround() throws Exception {
        DateTimeZone zone = DateTimeZone.getDefault();
        DateTimeZone berlin = DateTimeZone.forID("Europe/Berlin");
        DateTimeZone.setDefault(berlin);
        try {
            Context context = RuntimeEnvironment.getApplication();
            SensorSessionTest sensor = new SensorSessionTest();
            sensor.buildTheServiceAsTheComponentDoes();
            sensor.tap(sensor.newSensor(0x11));
            sensor.now += TimeUnit.MINUTES.toMillis(120);
            sensor.tap(sensor.device);
            AppDatabaseDao database = new AppDatabaseImpl(sensor.clock,
                    new File(context.getFilesDir(), "apollo.db").getAbsolutePath(), context);
            NoteEntity note = new NoteEntity();
            note.timestampUTC = sensor.now;
            note.timeZoneLocal = "Europe/Berlin";
            database.insertNote(note);
            DataManager dataManager = new DataManager(sensor.api, database);
            DateTime day = new DateTime(2024, 3, 1, 0, 0, berlin);

            GraphData graph = GraphModel.Companion.build(4, day, 70, 180, null, null, GlucoseUnit.MG_PER_DECILITER,
                    Duration.standardMinutes(15), dataManager, false, sensor.api);
            ChartData data = DailyChartHelper.Companion.buildChartData(context, graph);
            draw(context, new LLLineChartView(context, null), data, "target/daily-graph-stored.png");

            // Every 15 minutes from 09:00 to 11:00, 100 + the sensor's age in minutes modulo 50: one line, from
            // minute 540 of the day; the 11:00 scan (120) and the note made with it at minute 660.
            List<Integer> values = new ArrayList<>();
            for (PlotPoint point : graph.getLines().get(0)) values.add(point.getValue());
            assertEquals(List.of(100, 115, 130, 145, 110, 125, 140, 105, 120), values);
            assertEquals(4, data.getDataSets().size());
            ValueRangePair band = (ValueRangePair) data.getDataSets().get(0);
            assertEquals(180f, band.getEntryForIndex(1).y, 0f);
            assertEquals(70f, band.getLowValueAt(1).y, 0f);
            assertEquals(540f, data.getDataSets().get(1).getEntryForIndex(0).x, 0.01f);
            assertEquals(120f, data.getDataSets().get(2).getEntryForIndex(0).y, 0f);
            assertEquals(660f, data.getDataSets().get(3).getEntryForIndex(0).x, 0.01f);
            // The day before and the day after hold nothing to draw.
            assertNull(GraphModel.Companion.build(4, day.minusDays(1), 70, 180, null, null, GlucoseUnit.MG_PER_DECILITER,
                    Duration.standardMinutes(15), dataManager, false, sensor.api));
            assertNull(GraphModel.Companion.build(4, day.plusDays(1), 70, 180, null, null, GlucoseUnit.MG_PER_DECILITER,
                    Duration.standardMinutes(15), dataManager, false, sensor.api));
        } finally {
            DateTimeZone.setDefault(zone);
        }
    }

    /**
     * The daily screen, opened from the home menu, on a sensor's stored readings of yesterday (started at 09:00
     * Berlin time, read again at 11:00, a note made at that scan's time) with a target range of 80 to 160 mg/dL: it opens
     * on today, which holds nothing; the previous button shows yesterday, the day picker offers yesterday alone, the
     * next button shows today again.
     */
    @Test
    public void theDailyScreenFromTheHomeMenuShowsADaysReadingsAndMovesToTheDaysAround() throws Exception {
        DateTimeZone zone = DateTimeZone.getDefault();
        TimeZone javaZone = TimeZone.getDefault();
        DateTimeZone berlin = DateTimeZone.forID("Europe/Berlin");
        DateTimeZone.setDefault(berlin);
        TimeZone.setDefault(berlin.toTimeZone());
        try {
            SensorSessionTest sensor = new SensorSessionTest();
            sensor.buildTheServiceAsTheComponentDoes();
            sensor.now = new DateTime(berlin).withTimeAtStartOfDay().minusDays(1).plusHours(9).getMillis();
            sensor.tap(sensor.newSensor(0x11));
            sensor.now += TimeUnit.MINUTES.toMillis(120);
            sensor.tap(sensor.device);
            AppDatabaseDao database = App.component.appPrefsProvider.get();
            NoteEntity note = new NoteEntity();
            note.timestampUTC = sensor.now;
            note.timeZoneLocal = "Europe/Berlin";
            database.insertNote(note);
            App.component.sensorServiceProvider = Providers.create(() -> new DataManager(sensor.api, database));
            App.component.lowThresholdProvider.get().set(80f);
            App.component.highThresholdProvider.get().set(160f);

            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
            ReportsActivity reports = Robolectric.buildActivity(ReportsActivity.class, home.screenOf(R.id.menu_daily_graph))
                    .setup().get();
            LLLineChartView chart = reports.findViewById(R.id.glucose_line_chart);
            View previous = reports.findViewById(R.id.exit_button), next = reports.findViewById(R.id.forward_button);
            // Today: nothing to draw, and no day after it to go to.
            waitFor(() -> next.getVisibility() == View.INVISIBLE);
            assertNull(chart.getData());

            previous.performClick();
            waitFor(() -> chart.getData() != null);
            // Band 80-160 mg/dL; every 15 minutes from 09:00 to 11:00, 100 + the sensor's age in minutes modulo 50,
            // from minute 540 of the day; the 11:00 scan (120). The note is the day's only one: the screen asks for no
            // sensor session, so GraphModel matches it to no scan and draws no marker (its group is emptied).
            ValueRangePair band = (ValueRangePair) chart.getData().getDataSetByIndex(0);
            assertEquals(160f, band.getEntryForIndex(1).y, 0f);
            assertEquals(80f, band.getLowValueAt(1).y, 0f);
            LineDataSet line = (LineDataSet) chart.getData().getDataSetByIndex(1);
            List<Integer> values = new ArrayList<>();
            for (int i = 0; i < line.getEntryCount(); i++) values.add((int) line.getEntryForIndex(i).y);
            assertEquals(List.of(100, 115, 130, 145, 110, 125, 140, 105, 120), values);
            assertEquals(540f, line.getEntryForIndex(0).x, 0.01f);
            assertEquals(120f, ((LineDataSet) chart.getData().getDataSetByIndex(2)).getEntryForIndex(0).y, 0f);
            assertEquals(0, chart.getData().getDataSetByIndex(3).getEntryCount());
            assertEquals(View.VISIBLE, next.getVisibility());
            View screen = reports.getWindow().getDecorView();
            Bitmap shown = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shown));
            try (FileOutputStream out = new FileOutputStream("target/daily-screen.png")) {
                shown.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            // The day picker offers the one day that holds readings or notes.
            reports.findViewById(R.id.date_picker_bar).performClick();
            waitFor(() -> reports.getSupportFragmentManager().findFragmentByTag("DayPickerDialog") != null);
            Calendar[] days = ((DatePickerDialog) reports.getSupportFragmentManager().findFragmentByTag("DayPickerDialog"))
                    .getSelectableDays();
            assertEquals(1, days.length);
            assertEquals(new DateTime(sensor.now, berlin).withTimeAtStartOfDay().getMillis(), days[0].getTimeInMillis());
            next.performClick();
            waitFor(() -> chart.getData() == null);
            assertEquals(View.INVISIBLE, next.getVisibility());
        } finally {
            DateTimeZone.setDefault(zone);
            TimeZone.setDefault(javaZone);
        }
    }

    /** Runs the main thread until what the screen built off it has reached it. */
    private static void waitFor(BooleanSupplier shown) throws InterruptedException {
        for (int wait = 0; wait < 500 && !shown.getAsBoolean(); wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shown.getAsBoolean());
    }

    /** The chart laid out at 800 x 400 and drawn on white, saved as a PNG at path. */
    private static Bitmap draw(Context context, LLLineChartView chart, ChartData data, String path) throws Exception {
        DailyChartHelper.populateChart(context, chart, data);
        chart.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 800, 400);
        Bitmap bitmap = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        chart.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }
}
