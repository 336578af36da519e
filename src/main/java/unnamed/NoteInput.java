package unnamed;

/** A number typed into a note's field (a dose or carbohydrates), as its text. */
public final class NoteInput {
    public final CharSequence text;

    public NoteInput(CharSequence text) {
        this.text = text;
    }
}
