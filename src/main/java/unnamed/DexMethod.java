/*
 * Resolves a method's name, defining class, return type and parameter types on demand from a dex
 * method_id entry by reading fixed offsets in the method and proto tables, instead of storing
 * decoded values. protoIndex finds the proto entry and caches its offset, and getReturnType and
 * getParameterTypes both start from it. Parameter types come back as a lazy list that reads each
 * type index only when that element is requested.
 */
package unnamed;

import java.util.List;

public final class DexMethod extends MethodReference {
    public final DexFileReader dexFile;
    public final int index;
    /**
     * Byte offset of this method's proto entry; 0 means it has not been computed yet.
     */
    public int cachedProtoIndex;

    /** Parameter type names read lazily from a type_list. */
    private final class ParameterTypeList extends IndexedList {
        final int offset;
        final int count;

        ParameterTypeList(int listOffset, int listSize) {
            this.offset = listOffset;
            this.count = listSize;
        }

        @Override
        public int size () {
            return this.count;
        }

        @Override
        public String elementAt (int index) {
            // Each type_list element is a two-byte index, so element 3 is read at offset + 6.
            return (String) DexMethod.this.dexFile.typeIds.get(
                    DexMethod.this.dexFile.data.peekUnsignedShort((index * 2) + this.offset));
        }
    }

    @Override
    public String getName() {
        return (String) this.dexFile.stringIds.get(this.dexFile.header.readIntLE(
                this.dexFile.methodIds.offsetOf(this.index) + 4));
    }

    @Override
    public String getDefiningClass() {
        return (String) this.dexFile.typeIds.get(this.dexFile.header.peekUnsignedShort(
                this.dexFile.methodIds.offsetOf(this.index) + 0));
    }

    @Override
    public String getReturnType() {
        return (String) this.dexFile.typeIds.get(
                this.dexFile.header.readIntLE(protoIndex() + 4));
    }

    @Override
    public List<String> getParameterTypes() {
        int proto_ids_offset = protoIndex();
        int parameters_off = this.dexFile.header.readIntLE(proto_ids_offset + 8);
        // An offset of zero means the prototype has no parameters, so an empty list is returned
        // without reading the type_list.
        if (parameters_off <= 0) {
            return ArraySeq.EMPTY;
        }
        // type_list: a uint size followed by ushort type indices
        int parameter_count = this.dexFile.data.readIntLE(parameters_off + 0);
        parameters_off += 4;
        return new ParameterTypeList(
                parameters_off,
                parameter_count
        );
    }

    public DexMethod(DexFileReader dexFile, int index) {
        this.dexFile = dexFile;
        this.index = index;
    }

    public final int protoIndex() {
        // Zero marks the offset as not yet computed; the proto index is the ushort at offset 2 of
        // the method entry.
        if (this.cachedProtoIndex == 0) {
            this.cachedProtoIndex = this.dexFile.protoIds.offsetOf(
                    this.dexFile.header.peekUnsignedShort(
                            this.dexFile.methodIds.offsetOf(this.index) + 2));
        }
        return this.cachedProtoIndex;
    }
}
