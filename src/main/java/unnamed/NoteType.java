package unnamed;

import com.jaldalin.app.gb.R;

/**
 * The kinds of data a note can hold.
 */
public enum NoteType {
    FOOD(R.string.noteTypeFood),
    FAST_INSULIN(R.string.noteTypeFastInsulin),
    SLOW_INSULIN(R.string.noteTypeSlowInsulin),
    EXERCISE(R.string.noteTypeExercise),
    COMMENT(R.string.noteTypeComment);

    public final int labelRes;

    NoteType(int labelRes) {
        this.labelRes = labelRes;
    }
}
