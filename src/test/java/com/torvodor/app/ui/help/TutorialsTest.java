/*
 * Runs the help screens under Robolectric: the streaming tutorial, paged with its next button; the
 * alarm tutorial, both with intents from createIntent and from the home menu's help entry; and the
 * application log screen. The alarm tests read the pending state through DialogUtils before and
 * after a run: only the createIntent run clears it and opens the alarm settings. The log test
 * writes through Logger3 and also plants an old file in the logger's folder, then checks what the
 * log screen's text view shows.
 */
package com.torvodor.app.ui.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.jaldalin.app.gb.R;
import com.torvodor.app.ui.HomeActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DialogUtils;
import unnamed.FileLogger;
import unnamed.Logger3;

@RunWith(RobolectricTestRunner.class)
public class TutorialsTest {

    @Test
    public void streamingTutorialPagesThroughToItsEnd() {
        AutomaticGlucoseTutorialActivity tutorial = Robolectric.setupActivity(AutomaticGlucoseTutorialActivity.class);
        Button next = tutorial.nextButton;
        // The adapter's count gives the last page's index; with 4 pages, last is 3 and the loop
        // makes 3 clicks.
        int last = tutorial.pagerAdapter.getItemCount() - 1;
        for (int page = 1; page <= last; page++) {
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, tutorial.viewPager.getCurrentItem());
            assertEquals(page, tutorial.lastPosition);
            // The button reads next on every page but the last, where it turns to done.
            assertEquals(tutorial.getString(page == last ? R.string.done : R.string.next), next.getText().toString());
        }
        assertFalse(tutorial.isFinishing());
        // Clicking the button once more, on the last page, closes the tutorial.
        next.performClick();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void alarmTutorialOfTheStartEndsInTheAlarmSettings() {
        // The pending state must hold before the run, or the check that it clears proves nothing.
        assertTrue(DialogUtils.isAlarmTutorialPending());
        AlarmTutorialActivity tutorial = Robolectric.buildActivity(AlarmTutorialActivity.class,
                AlarmTutorialActivity.createIntent(RuntimeEnvironment.getApplication(), false, true, false)).setup().get();
        // One click per page: the clicks page through, and the last click, on the last page, ends
        // the tutorial.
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
        // end() is called directly instead of paging through the whole tutorial.
        tutorial.end();

        assertTrue(DialogUtils.isAlarmTutorialPending());
        assertEquals(null, shadowOf(tutorial).getNextStartedActivity());
    }

    /**
     * What the app logs goes to its log files, a line each with its time, level and tag, and the application log,
     * opened from the home menu's help, shows them; a file started more than 48 hours ago is dropped.
     */
    @Test
    public void applicationLogFromHelpShowsWhatTheAppLogged() throws Exception {
        File folder = new File(Logger3.file.folderPath);
        folder.mkdirs();
        // The file name uses the logger's own format with a time 49 hours back, one hour past the
        // 48-hour limit, so the log screen should delete it.
        File old = new File(folder, LocalDateTime.now().minusHours(49).format(FileLogger.FILE_NAME_FORMATTER) + ".log");
        Files.write(old.toPath(), "old line\n".getBytes(StandardCharsets.UTF_8));
        Logger3.info("Scan %d of %s", 3, "0M0000ABCD");
        Logger3.tag("Reports").debug("built");

        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ApplicationLogActivity log = Robolectric.buildActivity(ApplicationLogActivity.class,
                home.screenOf(R.id.menu_application_log)).setup().get();
        // The screen's text is split into lines so each logged entry can be found and the
        // following one checked.
        List<String> lines = Arrays.asList(((TextView) log.findViewById(R.id.application_log_text)).getText().toString().split("\n"));
        assertFalse(old.exists());
        assertFalse(lines.contains("old line"));
        int scan = -1;
        for (int i = 0; i < lines.size() && scan < 0; i++) {
            // Each line ends as level letter, tag and message; a call without a tag logs under
            // App, and %d and %s are filled in.
            if (lines.get(i).endsWith(" I/App: Scan 3 of 0M0000ABCD")) scan = i;
        }
        // The tagged debug call was made second, so its line comes right after the scan line.
        assertTrue(lines.get(scan + 1).endsWith(" D/Reports: built"));
        // The time is the text before the first space, parsed as an ISO local date-time and
        // checked to be within a minute of now.
        String time = lines.get(scan).substring(0, lines.get(scan).indexOf(' '));
        assertTrue(Math.abs(Duration.between(LocalDateTime.parse(time), LocalDateTime.now()).getSeconds()) < 60);
    }
}
