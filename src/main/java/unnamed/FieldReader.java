package unnamed;

/** Reads a record's fields by index. */
public interface FieldReader {
    interface Values {
        /** The field's value, or null where it has none. */
        Boolean getBoolean(int index);
    }
}
