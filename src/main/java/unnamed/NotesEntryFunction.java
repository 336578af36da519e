/*
 * Serves as two mappers for the notes entry screen, chosen by kind. Kind 0 turns a range label
 * into display text. Any other kind sends one analytics event per filled-in part of the note, then
 * maps the note to a CodedResult whose code marks the outcome.
 */
package unnamed;

import android.content.Context;

import com.torvodor.app.database.NoteEntity;
import com.torvodor.app.ui.notes.NotesEntryActivity;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public final class NotesEntryFunction implements ValueMapper {
    public final int kind;
    public final NotesEntryActivity activity;

    public NotesEntryFunction(NotesEntryActivity notesEntryActivity, int kind) {
        this.kind = kind;
        this.activity = notesEntryActivity;
    }

    @Override
    public final Object applyValue(Object obj) {
        // Only kind 0 formats labels; every other value takes the default branch.
        switch (this.kind) {
            case 0:
                Context context = this.activity;
                NotesEntryActivity.RangeLabel label = (NotesEntryActivity.RangeLabel) obj;
                Pattern pattern = NotesEntryActivity.NUMBER_PATTERN;
                context.getClass();
                // A new format is built on each call; it shows zero or one fraction digit, so low
                // 3.9 and high 10.0 become "3.9" and "10", using the default locale's symbols.
                DecimalFormat decimalFormat = new DecimalFormat();
                decimalFormat.setMinimumFractionDigits(0);
                decimalFormat.setMaximumFractionDigits(1);
                // The string resource in label.formatRes receives two arguments, the low bound
                // first and then the high bound.
                return context.getString(label.formatRes, decimalFormat.format(label.range.low), decimalFormat.format(label.range.high));
            default:
                NotesEntryActivity notesEntryActivity = this.activity;
                NoteEntity noteEntity = (NoteEntity) obj;
                // The part events are sent before the outcome is decided, so they go out whichever
                // result code follows.
                if (notesEntryActivity.foodCheckBox.isChecked()) {
                    notesEntryActivity.analytics.event("didAddNoteType_food").send();
                }
                // The two insulin checkboxes count only while insulin inputs are not hidden.
                if (!notesEntryActivity.insulinHidden) {
                    if (notesEntryActivity.fastInsulinCheckBox.isChecked()) {
                        notesEntryActivity.analytics.event("didAddNoteType_fastInsulin").send();
                    }
                    if (notesEntryActivity.slowInsulinCheckBox.isChecked()) {
                        notesEntryActivity.analytics.event("didAddNoteType_slowInsulin").send();
                    }
                }
                if (notesEntryActivity.exerciseCheckBox.isChecked()) {
                    notesEntryActivity.analytics.event("didAddNoteType_exercise").send();
                }
                // Any non-empty comment counts, including one made only of spaces.
                if (!notesEntryActivity.commentText.getText().toString().isEmpty()) {
                    notesEntryActivity.analytics.event("didAddNoteType_comment").send();
                }
                // The check order fixes the outcome: a note with data gives code 101; an empty
                // note while editing an existing one gives 100 with the delete event; anything
                // else gives 0 with the cancel event.
                if (noteEntity.hasAnyData()) {
                    notesEntryActivity.analytics.event("didPress_addNote_done").send();
                    return new CodedResult(101, noteEntity);
                }
                if (notesEntryActivity.editedNote != null) {
                    notesEntryActivity.analytics.event("didPress_addNote_delete").send();
                    return new CodedResult(100, noteEntity);
                }
                notesEntryActivity.analytics.event("didPress_addNote_cancel").send();
                return new CodedResult(0, noteEntity);
        }
    }
}
