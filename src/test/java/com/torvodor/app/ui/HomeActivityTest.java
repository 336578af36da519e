/*
 * Opens the home screen at a fixed 360x640 dp size with native graphics, renders it into a PNG and
 * checks that it drew something besides its background. It then selects each options menu item in
 * turn. The test checks the intent that each item starts, builds that activity from the same
 * intent, and requires its content to have nonzero height. On three of the opened screens it
 * clicks a button and checks the screen that opens next. Sign-out is checked last, from the home
 * screen itself.
 */
package com.torvodor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

import com.jaldalin.app.gb.R;
import com.torvodor.app.ui.account.AccountLoginActivity;
import com.torvodor.app.ui.common.LogoutActivity;
import com.torvodor.app.ui.help.AboutActivity;
import com.torvodor.app.ui.help.AlarmTutorialActivity;
import com.torvodor.app.ui.help.ApplicationLogActivity;
import com.torvodor.app.ui.help.AutomaticGlucoseTutorialActivity;
import com.torvodor.app.ui.help.EventLogActivity;
import com.torvodor.app.ui.help.SendTroubleshootingDataOptInActivity;
import com.torvodor.app.ui.insulinpens.InsulinPenBenefitsActivity;
import com.torvodor.app.ui.insulinpens.InsulinPenListActivity;
import com.torvodor.app.ui.logbook.LogbookDetailActivity;
import com.torvodor.app.ui.logbook.LogbookListFragment;
import com.torvodor.app.ui.notes.NotesEntryActivity;
import com.torvodor.app.ui.reports.ReportsActivity;
import com.torvodor.app.ui.settings.SettingsListActivity;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes drawing into a bitmap produce real pixels. The qualifiers fix the
 * window size that the layouts and saveScreen see.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class HomeActivityTest {

    @Test
    public void eachMenuActionOpensItsScreen() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // The file is written under target/ relative to the working directory. If that folder is
        // missing, the FileOutputStream throws.
        saveScreen(home, new File("target/home.png"));
        // A bare MenuBuilder lets the activity inflate its menu into it, so items can be looked up
        // by id without an action bar.
        Menu menu = new MenuBuilder(home);
        assertTrue(home.onCreateOptionsMenu(menu));
        // LinkedHashMap keeps insertion order, so the screens open in the listed order and
        // shownScreens records them the same way.
        Map<Integer, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put(R.id.menu_settings, SettingsListActivity.class);
        screens.put(R.id.menu_account, AccountLoginActivity.class);
        screens.put(R.id.menu_insulin_pens, InsulinPenListActivity.class);
        screens.put(R.id.menu_about, AboutActivity.class);
        screens.put(R.id.menu_alarm_tutorial, AlarmTutorialActivity.class);
        screens.put(R.id.menu_automatic_glucose_tutorial, AutomaticGlucoseTutorialActivity.class);
        screens.put(R.id.menu_event_log, EventLogActivity.class);
        screens.put(R.id.menu_application_log, ApplicationLogActivity.class);
        screens.put(R.id.menu_daily_graph, ReportsActivity.class);

        screens.put(R.id.menu_logbook, LogbookDetailActivity.class);
        Map<Class<?>, Activity> shownScreens = new LinkedHashMap<>();

        for (Map.Entry<Integer, Class<? extends Activity>> screen : screens.entrySet()) {
            // The call must return true, which means the item was handled.
            assertTrue(home.onOptionsItemSelected(menu.findItem(screen.getKey())));
            // getNextStartedActivity takes the intent off the shadow's queue, so each check sees
            // only the intent started by this item.
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(screen.getValue().getName(), opened.getComponent().getClassName());
            // Building the activity from the started intent carries that intent's extras into it,
            // as a real start would.
            Activity shown = Robolectric.buildActivity(screen.getValue(), opened).setup().get();
            // A content frame taller than zero shows that the screen inflated and was laid out at
            // the configured size.
            assertTrue(shown.getWindow().getDecorView().findViewById(android.R.id.content).getHeight() > 0);
            shownScreens.put(screen.getValue(), shown);
        }
        // ClickHandler's actions on the screens that the menu opens: the pen list's add button, the event log's send
        // button, the logbook's add note button (its time picker opens the new note).
        Activity pens = shownScreens.get(InsulinPenListActivity.class);
        // The click goes to the instance shown above, so its started intent is read from that
        // activity's shadow, not from home's.
        pens.findViewById(R.id.insulinPenList_buttonAdd).performClick();
        assertEquals(InsulinPenBenefitsActivity.class.getName(), shadowOf(pens).getNextStartedActivity().getComponent().getClassName());
        Activity eventLog = shownScreens.get(EventLogActivity.class);
        eventLog.findViewById(R.id.event_log_send).performClick();
        assertEquals(SendTroubleshootingDataOptInActivity.class.getName(), shadowOf(eventLog).getNextStartedActivity().getComponent().getClassName());
        LogbookDetailActivity logbook = (LogbookDetailActivity) shownScreens.get(LogbookDetailActivity.class);
        ((LogbookListFragment) logbook.getSupportFragmentManager().findFragmentById(R.id.logbookList)).addNoteButton.performClick();
        // Idling the main looper runs the pending fragment transaction that shows the time picker,
        // so it can be found by tag.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog picker = (TimePickerDialog) logbook.getSupportFragmentManager().findFragmentByTag("addNoteTime");
        // Reports 9:30:00 straight to the listener, as if the user had picked that time.
        picker.getOnTimeSetListener().onTimeSet(picker, 9, 30, 0);
        assertEquals(NotesEntryActivity.class.getName(), shadowOf(logbook).getNextStartedActivity().getComponent().getClassName());
        // The sign-out goes through its view model (ClickActionHandler), which names the screen that the home opens.
        assertTrue(home.onOptionsItemSelected(menu.findItem(R.id.menu_sign_out)));
        // The sign-out screen is started from home, so its intent is read from home's shadow.
        assertEquals(LogoutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Draws the screen as it shows into a PNG, and checks that it shows more than its background. */
    private static void saveScreen(Activity activity, File file) throws Exception {
        // setupActivity has already measured the decor view, so its width and height are the
        // configured screen size in pixels.
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The background is sampled at the middle column, two pixels above the bottom edge.
        int background = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() - 2);
        boolean drawn = false;
        // Scans column 30 downward through the top third of the bitmap. drawn turns true at the
        // first pixel that is neither the background colour nor fully transparent, and the loop
        // stops there.
        for (int y = 0; y < bitmap.getHeight() / 3 && !drawn; y++) {
            drawn = bitmap.getPixel(30, y) != background && bitmap.getPixel(30, y) != Color.TRANSPARENT;
        }
        assertTrue(drawn);
        assertNotEquals(0, bitmap.getWidth());
    }
}
