/*
 * Robolectric tests that feed hand-made readings of one Berlin day into several report components
 * and compare their output with figures worked out in the comments. The components are the report
 * view models, the time in target chart, GlucoseStatistics and CoveragePresenter. readings() turns
 * pairs of local time and value into HistoricGlucose records, so each case reads as a short
 * timetable. The coverage test attaches a Display that records each call in order, then sets the
 * data and checks the recorded calls.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.renrorix.flashglucose.sensorabstractionservice.HistoricGlucose;
import com.renrorix.flashglucose.sensorabstractionservice.SensorGlucose;
import com.torvodor.app.ui.widget.mpchart.TimeInTargetChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Period;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportViewModelsTest {
    private static final DateTimeZone ZONE = DateTimeZone.forID("Europe/Berlin");

    /** Readings of 2 March 2026 at the given local times ("HH:mm") and values (mg/dL). */
    private static List<HistoricGlucose<DateTime>> readings(Object... timesAndValues) {
        List<HistoricGlucose<DateTime>> list = new ArrayList<>();
        // Arguments come in pairs, so i steps by 2 and i + 1 holds the value; an odd count ends in
        // an ArrayIndexOutOfBoundsException at the last time.
        for (int i = 0; i < timesAndValues.length; i += 2) {
            String[] hm = ((String) timesAndValues[i]).split(":");
            DateTime local = new DateTime(2026, 3, 2, Integer.parseInt(hm[0]), Integer.parseInt(hm[1]), ZONE);
            // The loop index is used for both leading ids, so they run 0, 2, 4 and so on; each
            // reading carries the UTC instant, the local time, the Berlin zone and the value.
            list.add(new HistoricGlucose<>(i, i, null, local.withZone(DateTimeZone.UTC), local,
                    TimeZone.getTimeZone("Europe/Berlin"), ((Number) timesAndValues[i + 1]).doubleValue(), 0, true));
        }
        return list;
    }

    @Test
    public void reportsComputeFromReadings() {
        // Average by time of day: 00-03 (100+140)/2 = 120 in target, 12-15 60 low, 21-24 (200+220)/2 = 210 high.
        AverageGlucoseViewModel average = new AverageGlucoseViewModel(readings("01:00", 100, "02:30", 140,
                "13:00", 60, "22:00", 200, "23:45", 220), 70, 180, GlucoseUnit.MG_PER_DECILITER);
        // Elements are the eight three-hour periods in order, each with its start hour, rounded
        // average, label and colour judged against 70 and 180.
        assertEquals(new AverageGlucoseElementModel(0, 120, "120", HighlightColor.IN_TARGET), average.getElements().get(0));
        // A period with no readings has average 0, an empty label and no highlight.
        assertEquals(new AverageGlucoseElementModel(3, 0, "", HighlightColor.NONE), average.getElements().get(1));
        assertEquals(new AverageGlucoseElementModel(12, 60, "60", HighlightColor.LOW), average.getElements().get(4));
        assertEquals(new AverageGlucoseElementModel(21, 210, "210", HighlightColor.HIGH), average.getElements().get(7));

        // Low events: 65, 60 is one run starting 08:15 (period 2); 50, 55 one run starting 23:00 (period 7).
        LowGlucoseEventsViewModel low = new LowGlucoseEventsViewModel(readings("08:00", 90, "08:15", 65,
                "08:30", 60, "08:45", 80, "23:00", 50, "23:15", 55), 70);
        // Each run below 70 counts once, in the period of its first low reading: 08:15 lies in
        // period 8 / 3 = 2 and 23:00 in period 7.
        assertArrayEquals(new int[]{0, 0, 1, 0, 0, 0, 0, 1}, low.getEventsPerPeriod());

        // Time in target of 8 readings: 1 below 70 (12.5% -> 13), 1 above 180 (13), 6 in (100 - 26 = 74).
        TimeInTargetViewModel tir = new TimeInTargetViewModel(readings("01:00", 60, "02:00", 100, "03:00", 110,
                "04:00", 120, "05:00", 130, "06:00", 140, "07:00", 150, "08:00", 200), 70, 180);
        assertEquals(13, tir.getBelow());
        // Below and above are rounded on their own and in target takes the rest, so it is 74
        // rather than a rounded 75.
        assertEquals(74, tir.getInTarget());
        assertEquals(13, tir.getAbove());
        // The chart is built with the application context and no attributes, then given the view
        // model's bar data.
        TimeInTargetChart chart = new TimeInTargetChart(RuntimeEnvironment.getApplication(), null);
        chart.setData(tir.barData());
        DataSetBase bars = chart.getData().dataSets.get(0);
        // The data set's formatter labels bar 1, in target, as a whole percent.
        assertEquals("74%", bars.valueFormatter.getFormattedValue(bars.getEntryForIndex(1).y, null, null));

        // Percentiles of 100, 120, 140, 160, 200: rank n * 4 + 1, so 0.5 -> 140, 0.1 -> 100 + 20 * 0.4 = 108,
        // 0.9 -> 160 + 40 * 0.6 = 184.
        GlucoseStatistics statistics = new GlucoseStatistics();
        for (HistoricGlucose<DateTime> r : readings("01:00", 160, "02:00", 100, "03:00", 200, "04:00", 140, "05:00", 120)) {
            statistics.addReading(r);
        }
        // Percentiles are compared with a 1e-9 tolerance because interpolated values are doubles.
        assertEquals(140, statistics.percentile(0.5), 1e-9);
        assertEquals(108, statistics.percentile(0.1), 1e-9);
        assertEquals(184, statistics.percentile(0.9), 1e-9);
    }

    /** Sensor coverage: scans a day and how much of the range the stored readings fill, or no data. */
    @Test
    public void coverageComputesFromTheRangesReadings() {
        List<Object[]> shown = new ArrayList<>();
        CoverageView.Display display = new CoverageView.Display() {
            @Override
            public void showNoData() {
                shown.add(new Object[]{"no data"});
            }

            @Override
            public void showCoverage(int scans, int transients, long averagePerDay, long percentComplete, ChartRange range) {
                shown.add(new Object[]{scans, transients, averagePerDay, percentComplete});
            }
        };
        CoveragePresenter presenter = new CoveragePresenter();
        presenter.attach(display);
        // Two days from 2 March: 3 scans, 1.5 a day (rounds to 2); 93 stored readings of the 3 days' 72 hours
        // times 3.875 = 279 expected: 33%.
        ChartRange range = new ChartRange(new DateTime(2026, 3, 2, 0, 0, ZONE), null, Period.days(2), 1, TimeZoneMode.LOCAL);
        List<SensorGlucose<DateTime>> scans = new ArrayList<>(readings("08:00", 100, "12:00", 120, "20:00", 90));
        // The stored readings are 93 copies of the first scan; the 33 % figure follows from that
        // count of 93.
        presenter.setData(new GlucoseDataSet(range, scans, Collections.nCopies(93, scans.get(0))));
        // The display gets no data first and, once the data set is in, the coverage figures.
        assertArrayEquals(new Object[]{"no data"}, shown.get(0));
        assertArrayEquals(new Object[]{3, 0, 2L, 33L}, shown.get(1));
    }
}
