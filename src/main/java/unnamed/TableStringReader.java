package unnamed;

import java.util.List;

/**
 * Reads the protoIds entry at fieldIndex: a string list and a single string, both resolved through
 * typeIds.
 */
public final class TableStringReader extends StringListSource {
    public final int fieldIndex;
    public final DexFileReader table;

    public TableStringReader(DexFileReader reader, int fieldIndex) {
        this.table = reader;
        this.fieldIndex = fieldIndex;
    }

    @Override
    public final List<String> getStrings() {
        DexFileReader reader = this.table;
        // The word at entry offset + 8 locates the list. Zero or a negative value means there is
        // no list.
        final int listOffset = reader.header.readInt(reader.protoIds.offsetOf(this.fieldIndex) + 8);
        if (listOffset > 0) {
            // Layout is a 4-byte count followed by 2-byte indices. For example, with listOffset
            // 100 the count is at 100 and element 3 is at 104 + 3 * 2 = 110.
            final int size = this.table.data.readInt(listOffset + 0);
            final int start = listOffset + 4;
            // The returned view reads data on each access rather than copying it.
            return new IndexedList() {
                @Override
                public final Object getAt(int index) {
                    DexFileReader outerReader = TableStringReader.this.table;
                    return (String) outerReader.typeIds.get(outerReader.data.readShort((index * 2) + start));
                }

                @Override
                public final int size() {
                    return size;
                }
            };
        }
        ImmutableSeq.Cursor cursor = ImmutableSeq.EMPTY_CURSOR;
        return ArraySeq.EMPTY;
    }

    @Override
    public final String getStringField() {
        DexFileReader reader = this.table;
        // The word at entry offset + 4 is a typeIds index.
        return (String) reader.typeIds.get(reader.header.readInt(reader.protoIds.offsetOf(this.fieldIndex) + 4));
    }
}
