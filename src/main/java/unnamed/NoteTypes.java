/*
 * Gives a note type's label string resource; a null type throws NullPointerException.
 */
package unnamed;

public final class NoteTypes {
    private NoteTypes() {
    }

    public static int labelRes(NoteType type) {
        return type.labelRes;
    }
}
