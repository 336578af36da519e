/*
 * Reads strings through a DexFileReader for the record at fieldIndex. The 32-bit value at byte 4
 * of that record is an index resolved through typeIds. The value at byte 8 is an offset into data,
 * where a count and a run of 16-bit indexes sit, each resolved the same way.
 */
package unnamed;

import java.util.List;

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
        // An offset of 0 or less means the record has no list, and the shared empty list is
        // returned.
        final int listOffset = reader.header.readIntLE(reader.protoIds.offsetOf(this.fieldIndex) + 8);
        if (listOffset > 0) {
            // The list begins with a 32-bit count, followed by that many unsigned 16-bit entries
            // starting 4 bytes later; at offset 100 with a count of 2, the entries sit at 104 and
            // 106.
            final int size = this.table.data.readIntLE(listOffset + 0);
            final int start = listOffset + 4;
            return new IndexedList() {
                @Override
                public final Object elementAt(int index) {
                    DexFileReader outerReader = TableStringReader.this.table;
                    return (String) outerReader.typeIds.get(outerReader.data.peekUnsignedShort((index * 2) + start));
                }

                @Override
                public final int size() {
                    return size;
                }
            };
        }
        BaseImmutableList.IndexedIterator cursor = ArraySeq.EMPTY_ITERATOR;
        return ArraySeq.EMPTY;
    }

    @Override
    public final String getStringField() {
        DexFileReader reader = this.table;
        // Uses the same record, but reads the 32-bit value at byte 4 and looks it up directly in
        // typeIds.
        return (String) reader.typeIds.get(reader.header.readIntLE(reader.protoIds.offsetOf(this.fieldIndex) + 4));
    }
}
