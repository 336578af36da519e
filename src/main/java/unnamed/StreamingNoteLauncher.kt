/*
 * Chooses which notes-entry intent to start from the fragment's latest streaming reading, then
 * starts it for a result with the fragment's request code. Offline or without a reading it opens a
 * blank note stamped now. With a reading it prepares a glucose note, and when a stored note
 * matches the reading's current glucose or its timestamp, it switches to an intent that edits that
 * note. Database errors are logged and treated as no match.
 */
package unnamed

import android.content.Intent
import com.torvodor.app.database.NoteEntity
import com.torvodor.app.ui.notes.NotesEntryActivity
import java.sql.SQLException
import org.joda.time.DateTime

/**
 * Contains logic for resolving and launching the appropriate Add/Edit note screen.
 */
class StreamingNoteLauncher(private val fragment: StreamingInformationFragment) {

    fun launch() {
        AppLogger.info("Time to edit or add note")

        val currentGlucoseEvent = fragment.latestReading.value
        val streamingReading = currentGlucoseEvent?.reading
        // A missing offline flag counts as online.
        val isOffline = fragment.viewModel.isOffline.value ?: false

        // default note; create a new note
        var noteIntent: Intent? = NotesEntryActivity.newNoteIntent(fragment.context, DateTime.now())

        // Example: offline with a reading still gives the blank note timestamped now, because the
        // reading is ignored.
        if (isOffline || streamingReading == null) {
            AppLogger.info("Displaying a new note")
        } else {
            // new note associated with a glucose value
            noteIntent = NotesEntryActivity.glucoseIntent(fragment.context, streamingReading.glucose)

            // Current glucose takes precedence here; its lookup matches notes by the current
            // glucose value instead of by time.
            if (streamingReading.hasCurrentGlucose()) {
                // show only current glucose in the notes screen
                AppLogger.info("Current glucose is the newest reading to associate with a note")
                val currentGlucoseInt = streamingReading.currentGlucose
                if (currentGlucoseInt != null) {
                    // prepare a Add/Update note screen for current glucose
                    val context = fragment.context
                    val dateTime = streamingReading.getTimestampUTC()
                    var note: NoteEntity? = null
                    // Without a context no insert intent is built, but a matching existing note
                    // found below can still supply the intent.
                    if (context == null) {
                        noteIntent = null
                    } else {
                        val intent = Intent(context, NotesEntryActivity::class.java)
                        intent.action = Intent.ACTION_INSERT
                        intent.putExtra("com.jaldalin.app.gb.extras.CURRENT_GLUCOSE", currentGlucoseInt)
                        intent.putExtra("com.jaldalin.app.gb.extras.DATE_TIME", dateTime)
                        noteIntent = intent
                    }

                    // A null DAO or a SQL error leaves note null, so the intent chosen just above
                    // is kept.
                    try {
                        note = fragment.noteDao?.findNoteByCurrentGlucose(currentGlucoseInt)
                    } catch (ex: SQLException) {
                        AppLogger.error(ex)
                    }

                    if (note == null) {
                        // display a note to be associated with current glucose
                        AppLogger.info("Displaying a new note to be associated with current glucose")
                    } else {
                        // display an existing note
                        val editableNoteIntent = NotesEntryActivity.currentGlucoseIntent(
                                fragment.context,
                                note,
                                currentGlucoseInt,
                                streamingReading.getTimestampUTC())

                        // A null editable intent keeps the insert intent chosen earlier.
                        if (editableNoteIntent != null) {
                            AppLogger.info("Displaying an existing note to associated with current glucose")
                            noteIntent = editableNoteIntent
                        }
                    }
                }
            } else {
                // show realtime glucose only in the notes screen
                var note: NoteEntity? = null

                try {
                    val time = streamingReading.getTimestampUTC()
                    // With no timestamp the lookup is skipped and the plain glucose intent from
                    // above stays.
                    if (time != null) {
                        note = fragment.noteDao?.findNoteAt(time)
                    }
                } catch (ex: SQLException) {
                    AppLogger.error(ex)
                }

                if (note == null) {
                    AppLogger.info("Displaying a new note to be associated with realtime glucose")
                } else {
                    // display an existing note
                    val editableNoteIntent = NotesEntryActivity.realtimeNoteIntent(
                            fragment.context,
                            note,
                            streamingReading.glucose)

                    if (editableNoteIntent != null) {
                        AppLogger.info("Displaying an existing note to associated with realtime glucose")
                        noteIntent = editableNoteIntent
                    }
                }
            }
        }

        // Throws IllegalStateException when the fragment is detached; this happens after the
        // intent is chosen but before any activity starts.
        check(fragment.host != null) { "Fragment $fragment not attached to Activity" }
        fragment.startActivityForResult(noteIntent!!, fragment.requestCode)
    }
}
