/*
 * Enum adapter for NoteType that shows each constant's label from the activity's string resources.
 */
package unnamed;

import android.content.Context;

import com.torvodor.app.ui.notes.NotesEntryActivity;

/**
 * Labels note types with strings from {@link NotesEntryActivity}.
 */
public final class NotesEntryLabelAdapter extends EnumAdapter {

    public final NotesEntryActivity activity;

    public NotesEntryLabelAdapter(NotesEntryActivity notesEntryActivity, Context context) {
        super(context, NoteType.class);
        activity = notesEntryActivity;
    }

    @Override
    public final String getLabel(Enum noteTypeEnum) {
        // NoteTypes maps the constant to a string resource id, and the activity resolves it in its
        // current locale.
        return activity.getString(NoteTypes.labelRes((NoteType) noteTypeEnum));
    }
}
