/*
 * Rx mapping function for the notes entry screen whose behavior is chosen by the type code given
 * at construction.
 */
package unnamed;

import com.jaldalin.app.gb.R;
import com.torvodor.app.ui.notes.NotesEntryActivity;

import io.reactivex.functions.Function;

public final class NotesEntryMapper implements Function {
    public final int type;
    public final NotesEntryActivity activity;

    public NotesEntryMapper(NotesEntryActivity notesEntryActivity, int i) {
        this.type = i;
        this.activity = notesEntryActivity;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                // Ignores the input and returns the activity's current state.
                return this.activity.currentState();
            default:
                Boolean bool = (Boolean) obj;
                // True maps to the marker string "_no_error_"; false maps to the insulinDoseError
                // resource formatted with 200.
                return bool.booleanValue() ? "_no_error_" : this.activity.getString(R.string.insulinDoseError, Integer.valueOf(200));
        }
    }
}
