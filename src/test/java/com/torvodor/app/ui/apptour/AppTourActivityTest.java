/*
 * Pages through the app tour with its next button, advancing the main looper one second of virtual
 * time after each click so the page change can finish. At each page it checks the incoming text
 * and which view is shown. After the last page the animation's progress is at its end. One more
 * click marks the tour done in App.appTourState, finishes the activity and starts the splash
 * screen.
 */
package com.torvodor.app.ui.apptour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jaldalin.app.gb.R;
import com.torvodor.app.core.App;
import com.torvodor.app.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTourActivityTest {

    @Test
    public void pagesThroughToItsEndAndGoesOnWithTheStart() {
        AppTourActivity tour = Robolectric.setupActivity(AppTourActivity.class);
        View next = tour.findViewById(R.id.tour_next);
        assertFalse(App.appTourState.isDone());

        // The loop starts at page 1 because page 0 shows at launch, so n pages need n - 1 clicks.
        for (int page = 1; page < tour.pages.length; page++) {
            next.performClick();
            // Idling for one second of virtual time runs the transition's delayed steps, so the
            // views are in their final states.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertEquals(tour.pages[page], ((TextView) tour.incomingView).getText().toString());
            assertEquals(View.VISIBLE, tour.incomingView.getVisibility());
            assertEquals(View.GONE, tour.outgoingView.getVisibility());
        }
        assertEquals(1f, tour.animationView.getProgress(), 0.01f);
        // This click comes after the last page, so it ends the tour instead of paging.
        next.performClick();

        assertTrue(App.appTourState.isDone());
        assertTrue(tour.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(tour).getNextStartedActivity().getComponent().getClassName());
    }
}
