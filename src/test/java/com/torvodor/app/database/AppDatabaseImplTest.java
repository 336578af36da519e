/*
 * Exercises the note queries of a database in the app's files dir whose clock is fixed at start in
 * UTC: time-range lookups and the id-based paging an upload reads. Updating a note with null marks
 * it deleted, which range and paging queries both skip.
 */
package com.torvodor.app.database;

import static org.junit.Assert.assertEquals;

import com.renrorix.flashglucose.sensorabstractionservice.TimeOsFunctions;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseImplTest {
    /**
     * All note times are whole hours after this UTC moment, which is also what the database's
     * clock reports.
     */
    private final DateTime start = new DateTime(2024, 5, 1, 8, 0, DateTimeZone.UTC);
    private final AppDatabaseImpl db = new AppDatabaseImpl(new TimeOsFunctions() {
        public Date getCurrentTime() { return start.toDate(); }
        public TimeZone getCurrentTimeZone() { return TimeZone.getTimeZone("UTC"); }
    }, new File(RuntimeEnvironment.getApplication().getFilesDir(), "apollo.db").getAbsolutePath(), RuntimeEnvironment.getApplication());

    /** Notes of a time range: both ends included, oldest first, deleted ones left out, at most the limit. */
    @Test
    public void findsTheNotesOfATimeRange() {
        // Inserted out of time order, so sorted results show that queries order by time, not by
        // insertion.
        for (int hour : new int[]{3, 0, 1, 2}) {
            db.insertNote(note(hour, "at " + hour));
        }
        // Updating with null marks the hour-1 note deleted.
        db.updateNote(db.findNoteAt(start.plusHours(1)), null);

        // Both ends, hours 0 and 2, are included; hour 1 is left out as deleted.
        assertEquals(List.of("at 0", "at 2"), comments(db.findNotesBetween(start, start.plusHours(2))));
        // The limit 1 keeps only the oldest of hours 0, 2 and 3.
        assertEquals(List.of("at 0"), comments(db.findNotesInRange(start, start.plusHours(3), 1L)));
        // Starting one minute past hour 0 excludes it; a null limit returns every match.
        assertEquals(List.of("at 2", "at 3"), comments(db.findNotesInRange(start.plusMinutes(1), start.plusHours(5), null)));
    }

    /** What an upload reads: the rows above the highest id sent, oldest first, at most the limit. */
    @Test
    public void findsTheRowsAfterAnId() {
        for (int hour = 0; hour < 4; hour++) {
            db.insertNote(note(hour, "note " + hour));
        }
        NoteEntity second = db.findNoteAt(start.plusHours(1));
        db.updateNote(second, null);

        // Notes are inserted in time order here, so the ids above the hour-1 note's are notes 2
        // and 3.
        assertEquals(List.of("note 2", "note 3"), comments(db.findNotesPaged(second.noteId, null)));
        assertEquals(List.of("note 2"), comments(db.findNotesPaged(second.noteId, 1L)));
        // Deleted notes paged from 0 start with the one deleted; paging after its own deletion id
        // returns nothing.
        assertEquals(second.noteId, db.findDeletedNotes(0, null).get(0).note.noteId);
        assertEquals(0, db.findDeletedNotes(db.findDeletedNotes(0, null).get(0).deletionId, null).size());
    }

    private NoteEntity note(int hour, String comment) {
        NoteEntity note = new NoteEntity();
        note.timestampUTC = start.plusHours(hour).getMillis();
        note.timeZoneLocal = "UTC";
        note.comment = comment;
        return note;
    }

    private static List<String> comments(List<NoteEntity> notes) {
        List<String> comments = new ArrayList<>();
        for (NoteEntity note : notes) {
            comments.add(note.comment);
        }
        return comments;
    }
}
