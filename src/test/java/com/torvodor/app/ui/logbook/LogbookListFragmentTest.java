/*
 * Drives the logbook end to end on Robolectric. A real database file is wired into the App, and
 * one plain note and one pen dose note are stored in it. The logbook screen is then opened through
 * the intent the home screen's menu gives. The test polls the main looper until the list fragment
 * has its adapter and checks both rows. It then clicks the dose row and polls until the fragment's
 * dialog appears, to check its title and message.
 */
package com.torvodor.app.ui.logbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import com.jaldalin.app.gb.R;
import com.jaldalin.penabstractionservice.constants.PenDoseErrors;
import com.renrorix.flashglucose.sensorabstractionservice.TimeOsFunctions;
import com.torvodor.app.core.App;
import com.torvodor.app.database.AppDatabaseImpl;
import com.torvodor.app.database.NoteEntity;
import com.torvodor.app.database.pas.PenDoseEntity;
import com.torvodor.app.ui.HomeActivity;

import java.io.File;
import java.util.Date;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.Analytics;
import unnamed.PenDatabaseSqlLiteImpl;
import unnamed.PenService;

/** The logbook, opened from the home screen's menu, lists the notes, latest first; a pen dose's note opens its dose and errors. */
@RunWith(RobolectricTestRunner.class)
public class LogbookListFragmentTest {
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Test
    public void listsTheNotesAndAPenDosesNoteShowsItsErrors() throws Exception {
        // The database reads the time and zone through this hook; here they are the JVM's own
        // clock and default zone.
        AppDatabaseImpl db = new AppDatabaseImpl(new TimeOsFunctions() {
            public Date getCurrentTime() { return new Date(); }
            public TimeZone getCurrentTimeZone() { return TimeZone.getDefault(); }
        }, new File(app.getFilesDir(), "apollo.db").getAbsolutePath(), app);
        // Both are set before any activity is built, so the screens opened below find this
        // database and this pen service.
        app.appDatabase = db;
        App.penService = new PenService(new PenDatabaseSqlLiteImpl(db, new Analytics()));

        NoteEntity comment = new NoteEntity();
        comment.timestampUTC = new DateTime(2024, 5, 1, 8, 0).getMillis();
        comment.comment = "breakfast";
        db.insertNote(comment);
        PenDoseEntity dose = new PenDoseEntity();
        dose.amount = 4.5f;
        dose.penDoseErrors.add(PenDoseErrors.ST_BIG_DOSE);
        db.penDoseEntityDao.create(dose);
        // As the pen database keeps a dose read before its pen's setup
        NoteEntity doseNote = new NoteEntity();
        // Built in the default zone at 12:05, later than the 8:00 comment, so it sorts first in
        // the latest-first list.
        doseNote.timestampUTC = new DateTime(2024, 5, 1, 12, 5).getMillis();
        doseNote.penDoseEntity = dose;
        db.insertNote(doseNote);

        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        LogbookDetailActivity logbook = Robolectric.buildActivity(LogbookDetailActivity.class,
                home.screenOf(R.id.menu_logbook)).setup().get();
        LogbookListFragment fragment = (LogbookListFragment) logbook.getSupportFragmentManager().findFragmentById(R.id.logbookList);
        ListView list = fragment.list;
        // Polls at most 500 times, 10 ms apart (about 5 seconds), running queued main-thread work
        // each time, until the list's adapter is set.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Each row: its note's date and time (local, the phone's 12-hour format), then what it holds
        assertEquals("5/1/24 12:05 PM\nPen dose: 4.5 units", list.getAdapter().getItem(0));
        assertEquals("5/1/24 8:00 AM\nbreakfast", list.getAdapter().getItem(1));

        // Clicks position 0, the 12:05 dose note, with no row view passed.
        list.performItemClick(null, 0, 0);
        for (int i = 0; i < 500 && fragment.getDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Dose errors", shadowOf(dialog).getTitle().toString());
        // The message is the dose amount, then the error's text on its own line: ST_BIG_DOSE shows
        // as Large dose.
        assertEquals("4.5\nLarge dose", shadowOf(dialog).getMessage().toString());
    }
}
