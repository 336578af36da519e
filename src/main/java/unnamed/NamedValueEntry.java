/*
 * A name-value pair read from a cursor at construction. The name index is read before the value,
 * so this order must match the data layout. getName looks the index up in the reader's string
 * table on each call.
 */
package unnamed;

public final class NamedValueEntry extends AbstractNamedValue {
    public final DexFileReader columns;
    public final int index;
    public final ReadableValue value;

    public NamedValueEntry(DexFileReader columns, BufferCursor reader) {
        this.columns = columns;
        this.index = reader.readIndex(false);
        this.value = Values.readValue(columns, reader);
    }

    @Override
    public final String getName() {
        return (String) this.columns.stringIds.get(this.index);
    }

    @Override
    public final ReadableValue getValue() {
        return this.value;
    }
}
