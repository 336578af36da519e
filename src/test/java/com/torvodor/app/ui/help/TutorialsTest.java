package com.torvodor.app.ui.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.jaldalin.app.gb.R;
import com.torvodor.app.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DialogUtils;

@RunWith(RobolectricTestRunner.class)
public class TutorialsTest {

    @Test
    public void streamingTutorialPagesThroughToItsEnd() {
        AutomaticGlucoseTutorialActivity tutorial = Robolectric.setupActivity(AutomaticGlucoseTutorialActivity.class);
        Button next = tutorial.nextButton;
        int last = tutorial.pagerAdapter.getItemCount() - 1;
        for (int page = 1; page <= last; page++) {
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, tutorial.viewPager.getCurrentItem());
            assertEquals(page, tutorial.lastPosition);
            assertEquals(tutorial.getString(page == last ? R.string.done : R.string.next), next.getText().toString());
        }
        assertFalse(tutorial.isFinishing());
        next.performClick();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void alarmTutorialOfTheStartEndsInTheAlarmSettings() {
        assertTrue(DialogUtils.isAlarmTutorialPending());
        AlarmTutorialActivity tutorial = Robolectric.buildActivity(AlarmTutorialActivity.class,
                AlarmTutorialActivity.createIntent(RuntimeEnvironment.getApplication(), false, true, false)).setup().get();
        for (int page = 0; page < tutorial.pagerAdapter.getItemCount(); page++) {
            tutorial.findViewById(R.id.tutorial_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(tutorial.isFinishing());
        assertFalse(DialogUtils.isAlarmTutorialPending());
        assertEquals(AlarmTutorialActivity.ALARM_SETTINGS, shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alarmTutorialFromHelpLeavesTheFirstOnePendingAndOpensNothing() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        AlarmTutorialActivity tutorial = Robolectric.buildActivity(AlarmTutorialActivity.class,
                home.screenOf(R.id.menu_alarm_tutorial)).setup().get();
        tutorial.end();

        assertTrue(DialogUtils.isAlarmTutorialPending());
        assertEquals(null, shadowOf(tutorial).getNextStartedActivity());
    }
}
