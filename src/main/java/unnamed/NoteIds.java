package unnamed;

/** The ids that notes are stored under. */
public final class NoteIds {
    public static int version;
}
