/*
 * Reads one entry of the dex field id table by index and resolves its names again on every call.
 */
package unnamed;

public final class TypeReaderItem extends TypeReaderBase {

    public final DexFileReader reader;
    public final int index;

    public TypeReaderItem(DexFileReader reader, int index) {
        this.reader = reader;
        this.index = index;
    }

    @Override
    public final String getName() {
        // The entry holds the declaring type index at +0, the type index at +2 and a 32-bit name
        // string index at +4.
        return (String) reader.stringIds.get(reader.header.readIntLE(reader.fieldIds.offsetOf(index) + 4));
    }

    @Override
    public final String getType() {
        return (String) reader.typeIds.get(reader.header.peekUnsignedShort(reader.fieldIds.offsetOf(index) + 2));
    }

    @Override
    public final String getDeclaringType() {
        return (String) reader.typeIds.get(reader.header.peekUnsignedShort(reader.fieldIds.offsetOf(index) + 0));
    }
}
