/*
 * Exercises the note entry screen against a real database file. Notes are built through the
 * screen's widgets, saved with its done button, and read back from the database and from the
 * logbook's detail screen. One test runs a note's whole life on a single reading (add, edit,
 * delete). Another checks the insulin dose's validation, and a third checks that the carbohydrate
 * unit in force is stored with each note.
 */
package com.torvodor.app.ui.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaldalin.app.gb.R;
import com.renrorix.flashglucose.sensorabstractionservice.Alarm;
import com.renrorix.flashglucose.sensorabstractionservice.CurrentGlucose;
import com.renrorix.flashglucose.sensorabstractionservice.TimeOsFunctions;
import com.renrorix.flashglucose.sensorabstractionservice.TrendArrow;
import com.torvodor.app.core.App;
import com.torvodor.app.database.AppDatabaseImpl;
import com.torvodor.app.database.NoteEntity;
import com.torvodor.app.ui.logbook.LogbookDetailActivity;

import java.io.File;
import java.util.Date;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CarbUnit;
import unnamed.ValueHolder2;

/** Job 1: a note added to a reading shows in the logbook; edited, it replaces the old one; emptied, it is deleted. */
@RunWith(RobolectricTestRunner.class)
public class NotesEntryActivityTest {
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * The moment shared by every test, in UTC; notes are looked up between this time and itself.
     */
    private final DateTime time = new DateTime(2024, 5, 1, 12, 30, DateTimeZone.UTC);
    /**
     * A reading at that time, in UTC, sent in the intents and used to find its note.
     */
    private final CurrentGlucose<DateTime> reading = new CurrentGlucose<>(7, null, time, time, TimeZone.getTimeZone("UTC"),
            120, 0, TrendArrow.STABLE, Alarm.GLUCOSE_OK, true, 0, true);

    @Test
    public void addsANoteToAReadingThatTheLogbookShowsThenEditsAndDeletesIt() throws Exception {
        AppDatabaseImpl db = new AppDatabaseImpl(new TimeOsFunctions() {
            public Date getCurrentTime() { return new Date(); }
            public TimeZone getCurrentTimeZone() { return TimeZone.getDefault(); }
        }, new File(app.getFilesDir(), "apollo.db").getAbsolutePath(), app);
        // Set on the App before any screen opens, so the note screen and the logbook both use this
        // database.
        app.appDatabase = db;

        // Add, with the intent the streaming screen builds for a note of its current reading
        NotesEntryActivity notes = open(new Intent(app, NotesEntryActivity.class).setAction(Intent.ACTION_INSERT)
                .putExtra(NotesEntryActivity.EXTRA_CURRENT_GLUCOSE, reading).putExtra(NotesEntryActivity.EXTRA_DATE_TIME, time));
        notes.foodCheckBox.setChecked(true);
        this.<EditText>view(notes, R.id.notesCarbs).setText("45");
        notes.fastInsulinCheckBox.setChecked(true);
        this.<EditText>view(notes, R.id.notesFastInsulin).setText("4.5");
        notes.exerciseCheckBox.setChecked(true);
        this.<Spinner>view(notes, R.id.notesExerciseIntensity).setSelection(2);
        this.<EditText>view(notes, R.id.notesExerciseMinutes).setText("30");
        notes.commentText.setText("after lunch");
        // 101 is the result code the screen gives after saving a note; a deletion below gives 100
        // instead.
        assertEquals(101, done(notes));
        assertEquals("Breakfast, 45 g carbohydrates\nRapid-acting insulin: 4.5 units\nMedium intensity exercise, 30 min\nafter lunch",
                logbookText());

        // Edit: the screen shows the note; a changed comment replaces it, and the old note is recorded as deleted
        notes = open(NotesEntryActivity.currentGlucoseIntent(app, db.findNoteByCurrentGlucose(reading), reading, time));
        assertTrue(notes.foodCheckBox.isChecked());
        assertEquals("4.5", this.<EditText>view(notes, R.id.notesFastInsulin).getText().toString());
        notes.commentText.setText("after a late lunch");
        assertEquals(101, done(notes));
        NoteEntity edited = db.findNoteByCurrentGlucose(reading);
        assertEquals("after a late lunch", edited.comment);
        assertEquals(45.0, edited.foodCarbs, 0);
        assertEquals(1, db.findAllDeletedNotes().size());
        assertTrue(logbookText().endsWith("after a late lunch"));

        // Delete: emptied, the note goes and its deletion is recorded for upload
        notes = open(NotesEntryActivity.currentGlucoseIntent(app, edited, reading, time));
        // Clearing every box and the comment leaves the note empty, which done turns into a
        // deletion.
        for (CheckBox box : new CheckBox[]{notes.foodCheckBox, notes.fastInsulinCheckBox, notes.exerciseCheckBox}) {
            box.setChecked(false);
        }
        notes.commentText.setText("");
        assertEquals(100, done(notes));
        assertEquals(0, db.findNotesBetween(time, time).size());
        // The deletion adds a second deleted record after the edit's, and the logbook then shows
        // no text.
        assertEquals(2, db.findAllDeletedNotes().size());
        assertEquals("", logbookText());
    }

    @Test
    public void aDoseOverTheRangeShowsItsErrorAndTurnsDoneOff() {
        NotesEntryActivity notes = open(NotesEntryActivity.newNoteIntent(app, time));
        EditText dose = view(notes, R.id.notesFastInsulin);
        // The check runs as the text changes, with no done press: 250 is over the 200-unit limit,
        // so the field shows an error and done is disabled; 20 clears both.
        dose.setText("250");
        assertEquals("Enter a dose of up to 200 units", String.valueOf(dose.getError()));
        assertFalse(notes.findViewById(R.id.notesDone).isEnabled());
        dose.setText("20");
        assertNull(dose.getError());
        assertTrue(notes.findViewById(R.id.notesDone).isEnabled());
    }

    /** With Servings set, a food note added from the logbook is saved in servings, and keeps them after a change, edited too. */
    @Test
    @SuppressWarnings("unchecked")
    public void aFoodNoteTakesTheCarbohydrateUnitSet() throws Exception {
        // The carbohydrate unit is a global setting on the App's component; setting it to servings
        // before the screen opens makes the hint and the saved note follow it.
        ValueHolder2<CarbUnit> carbUnits = (ValueHolder2<CarbUnit>) App.component.sensorStateSetting.get();
        carbUnits.set(CarbUnit.SERVINGS);
        // As the logbook's add note button opens it, for the time picked
        NotesEntryActivity notes = open(NotesEntryActivity.newNoteIntent(app, time));
        EditText carbs = view(notes, R.id.notesCarbs);
        assertEquals("Carbohydrates (servings)", carbs.getHint().toString());
        notes.foodCheckBox.setChecked(true);
        carbs.setText("2.5");
        assertEquals(101, done(notes));
        assertEquals(CarbUnit.SERVINGS, app.appDatabase.findNotesBetween(time, time).get(0).carbUnit);
        assertEquals("Breakfast, 2.5 servings of carbohydrates", logbookText());
        // Switching back to grams leaves the stored note's text in servings, as the note keeps its
        // own unit.
        carbUnits.set(CarbUnit.GRAMS);
        assertEquals("Breakfast, 2.5 servings of carbohydrates", logbookText());
        // Edited after the change (as the streaming screen's note button opens it), it keeps its own unit
        notes = open(NotesEntryActivity.realtimeNoteIntent(app, app.appDatabase.findNotesBetween(time, time).get(0), null));
        assertEquals("Carbohydrates (servings)", this.<EditText>view(notes, R.id.notesCarbs).getHint().toString());
        notes.commentText.setText("fruit");
        assertEquals(101, done(notes));
        assertEquals(CarbUnit.SERVINGS, app.appDatabase.findNotesBetween(time, time).get(0).carbUnit);
    }

    private NotesEntryActivity open(Intent intent) {
        // setup runs the activity through create, start and resume, so its views are ready to use.
        return Robolectric.buildActivity(NotesEntryActivity.class, intent).setup().get();
    }

    private int done(NotesEntryActivity notes) {
        // Done must finish the screen; the result code then tells a save from a deletion.
        notes.findViewById(R.id.notesDone).performClick();
        assertTrue(notes.isFinishing());
        return shadowOf(notes).getResultCode();
    }

    // The logbook's detail screen with the reading selected, once its note is looked up
    private String logbookText() throws InterruptedException {
        LogbookDetailActivity logbook = Robolectric.buildActivity(LogbookDetailActivity.class,
                LogbookDetailActivity.createIntent(app, 0)).setup().get();
        TextView text = view(logbook, R.id.logbookNote);
        // A marker that the lookup replaces, so the loop can tell when the text is written even
        // when the note text is empty.
        text.setText("-");
        logbook.onGlucoseSelected(time);
        // Polls up to 500 times, 10 ms apart, running queued main-thread work, until the marker is
        // gone; with no note the result is an empty string.
        for (int i = 0; i < 500 && "-".equals(text.getText().toString()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return text.getText().toString();
    }

    @SuppressWarnings("unchecked")
    private <T> T view(android.app.Activity activity, int id) {
        // Unchecked cast to the type the caller asks for; a wrong type fails only where the result
        // is used.
        return (T) activity.findViewById(id);
    }
}
