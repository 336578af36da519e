/*
 * Reads one method entry of a dex file lazily: the constructor takes a method index and a parent
 * index from the entry stream, and the getters resolve the name, the return type and the parameter
 * types through the method and prototype tables. Cached offsets use 0, or -1 for cachedCount, to
 * mean not yet read.
 */
package unnamed;

import java.util.List;

public final class StringTable extends BaseEntry implements DexStringEntry {
    public int cachedOffset;
    public int nameIndex;
    public int cachedCount;
    public final DexFileReader table;
    public final ClassDefItem type;
    public final int baseOffset;
    public final int parentIndex;

    public StringTable(DexFileReader dexFileReader, BufferCursor entryReader, ClassDefItem typeInfo, int i, SectionData.IntListener intListener, SectionData.IntListener intListener2) {
        this.cachedCount = -1;
        this.table = dexFileReader;
        this.type = typeInfo;
        // The stored value is added to i, so it acts as a difference from a base index; for
        // example, base 10 and stored 3 give 13.
        this.baseOffset = entryReader.readInt(true) + i;
        // the value in between is skipped
        entryReader.readInt(false);
        this.parentIndex = entryReader.readInt(false);
        // Both listeners are told the resolved index only after all three values have been read.
        intListener.onValue(this.baseOffset);
        intListener2.onValue(this.baseOffset);
    }

    public final int getOffset() {
        if (this.cachedOffset == 0) {
            DexFileReader dexFileReader = this.table;
            BufferReader bufferReader = dexFileReader.header;
            if (this.nameIndex == 0) {
                this.nameIndex = dexFileReader.methodIds.offsetOf(this.baseOffset);
            }
            // The unsigned short two bytes into the method record is the prototype index, which
            // protoIds turns into the prototype's offset.
            int peekUnsignedShort = bufferReader.peekUnsignedShort(this.nameIndex + 2);
            this.cachedOffset = this.table.protoIds.offsetOf(peekUnsignedShort);
        }
        return this.cachedOffset;
    }

    @Override
    public final List<String> getValues() {
        if (this.cachedCount == -1) {
            this.cachedCount = this.table.header.readUnsignedIntLE(getOffset() + 8);
        }
        int i = this.cachedCount;
        if (i > 0) {
            // cachedCount holds the parameter list offset; the list starts with a 4-byte
            // little-endian size, and element i is read at offset + 4 + 2*i.
            final int count = this.table.data.readUnsignedIntLE(i + 0);
            i += 4;
            final int baseOffset2 = i;
            // entries are 2-byte type indices following the count
            return new IndexedList() {
                @Override
                public final Object elementAt(int index) {
                    DexFileReader dexFileReader = StringTable.this.table;
                    return (String) dexFileReader.typeIds.get(dexFileReader.data.peekUnsignedShort((index * 2) + baseOffset2));
                }

                @Override
                public final int size() {
                    return count;
                }
            };
        }
        BaseImmutableList.IndexedIterator marker = ArraySeq.EMPTY_ITERATOR;
        // An offset of 0 means the method has no parameters, which yields the shared empty list.
        return ArraySeq.EMPTY;
    }

    @Override
    public final String getName() {
        DexFileReader dexFileReader = this.table;
        DexFileReader.IdentifierList<String> stringIdList = dexFileReader.stringIds;
        BufferReader bufferReader = dexFileReader.header;
        if (this.nameIndex == 0) {
            this.nameIndex = dexFileReader.methodIds.offsetOf(this.baseOffset);
        }
        // The 4-byte value at offset 4 of the method record is the name's string index.
        return (String) stringIdList.get(bufferReader.readUnsignedIntLE(this.nameIndex + 4));
    }

    @Override
    public final String getStringValue() {
        DexFileReader dexFileReader = this.table;
        // Offset 4 of the prototype holds the return type index, which typeIds resolves.
        return (String) dexFileReader.typeIds.get(dexFileReader.header.readUnsignedIntLE(getOffset() + 4));
    }

    @Override
    public final String getType() {
        return this.type.getType();
    }

    @Override
    public final ParentEntry getParent() {
        int parentIndex = this.parentIndex;
        ParentEntry parentEntry;
        // Only a positive parent index creates a ParentEntry; 0 or less yields null.
        if (parentIndex > 0) {
            DexFileReader dexFileReader = this.table;
            parentEntry = dexFileReader.createClassData(dexFileReader, this, parentIndex);
        } else {
            parentEntry = null;
        }
        return parentEntry;
    }
}
