package unnamed;

/** Lookups of a stored value by its key. */
public interface ValueLookup {
    /** The key (a note's id) of a stored entity. */
    interface Mapper {
        Object toNoteId(Object entity);
    }
}
