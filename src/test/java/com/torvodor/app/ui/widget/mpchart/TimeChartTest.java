/*
 * Checks how a TimeChart's time axis follows the span it is given, with Berlin as the default
 * zone. The x-axis label size is picked by the span's length, and the test also reads back the end
 * that getEndTimeAsMillis reports. Once the chart is in LOCAL mode, it refuses DateTime bounds and
 * takes LocalDateTime ones instead. DateTimeZone.setDefault is process-wide, so the old zone is
 * saved first and restored in finally to keep it from leaking into other tests.
 */
package com.torvodor.app.ui.widget.mpchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.TimezoneMode;

@RunWith(RobolectricTestRunner.class)
public class TimeChartTest {

    @Test
    public void timeAxisTakesTheSmallLabelsOnAShortDayAndTheTimeTypeOfItsMode() {
        DateTimeZone zone = DateTimeZone.getDefault();
        DateTimeZone.setDefault(DateTimeZone.forID("Europe/Berlin"));
        try {
            TimeChart chart = new TimeChart(RuntimeEnvironment.getApplication(), null);
            // Unset sizes: 12 dp labels, 10 dp on a day shorter than 24 hours (density 1 here: dp = px).
            DateTime normal = new DateTime(2026, 3, 2, 0, 0);
            chart.setTimeAxis(normal, normal.plusDays(1));
            assertEquals(12f, chart.getXAxis().textSize, 0f);
            DateTime springForward = new DateTime(2026, 3, 29, 0, 0);
            // In Berlin this midnight starts the day the clocks go forward, so adding 23 hours
            // lands on the next midnight: a whole day that is only 23 hours long.
            chart.setTimeAxis(springForward, springForward.plusHours(23));
            assertEquals(10f, chart.getXAxis().textSize, 0f);
            // The stored end is a minute past the given one.
            assertEquals(springForward.plusHours(23).plusMinutes(1).getMillis(), chart.getEndTimeAsMillis());

            chart.setTimezoneMode(TimezoneMode.LOCAL);
            // In LOCAL mode a zoned DateTime pair is rejected, so the mode decides which bound
            // type the axis accepts.
            assertThrows(IllegalArgumentException.class, () -> chart.setTimeAxis(normal, normal.plusDays(1)));
            chart.setTimeAxis(new LocalDateTime(2026, 3, 2, 14, 0), new LocalDateTime(2026, 3, 2, 16, 0));
            // 14:00 to 16:01 in millis of the day: 50,400,000 + 7,260,000.
            assertEquals(57_660_000L, chart.getEndTimeAsMillis());
        } finally {
            DateTimeZone.setDefault(zone);
        }
    }
}
