package unnamed;

import com.torvodor.app.database.NoteEntity;

/** A logbook entry's payload that holds a note. */
public class NotePayload implements LogbookPayload {
    public final NoteEntity note;

    public NotePayload(NoteEntity note) {
        this.note = note;
    }
}
