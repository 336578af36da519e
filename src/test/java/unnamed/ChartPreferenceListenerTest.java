/*
 * Opens the home screen, then the reports screen, using the intent the home screen gives for the
 * daily graph. The forward button's visibility tells which day is shown: invisible on today,
 * visible once the exit button has moved the screen back a day. A NOT_ACTIVE sensor alert shown
 * over the reports screen must then hide the forward button again. Every check waits through
 * waitFor, since the screen updates only as the main looper runs.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.jaldalin.app.gb.R;
import com.torvodor.app.ui.HomeActivity;
import com.torvodor.app.ui.reports.ReportsActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartPreferenceListenerTest {

    /** The daily screen moved to yesterday goes back to today when the sensor service tells of a new condition. */
    @Test
    public void aSensorConditionBringsTheDailyScreenBackToToday() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        ReportsActivity reports = Robolectric.buildActivity(ReportsActivity.class, home.screenOf(R.id.menu_daily_graph))
                .setup().get();
        View next = reports.findViewById(R.id.forward_button);
        waitFor(() -> next.getVisibility() == View.INVISIBLE);
        reports.findViewById(R.id.exit_button).performClick();
        waitFor(() -> next.getVisibility() == View.VISIBLE);

        SensorAlerts.show(reports, SensorAlertType.NOT_ACTIVE, System.currentTimeMillis());
        waitFor(() -> next.getVisibility() == View.INVISIBLE);
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and idling the main looper each round, about 5 s in
     * all, then asserts the condition once more so that a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier shown) throws InterruptedException {
        for (int wait = 0; wait < 500 && !shown.getAsBoolean(); wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shown.getAsBoolean());
    }
}
