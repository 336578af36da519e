/*
 * Type identifier list in which each 4-byte entry is an index into the string ids, so get resolves
 * a type to the string it names through stringIds.
 */
package unnamed;

/** Provides access to the type identifier list. */
public final class TypeIdList extends DexFileReader.IdentifierList<String> {
	private final DexFileReader reader;

	public TypeIdList(DexFileReader reader) {
		super();
		this.reader = reader;
	}

	public final int offsetOf(int idx) {
		if (idx < 0 || idx >= reader.typeCount) throw new IndexOutOfBoundsException(String.format("Invalid type index %d, not in [0, %d)", idx, reader.typeCount));
		// Index 5 lives at typesOffset + 20.
		return reader.typesOffset + idx * 4;
	}

	/**
	 * An out-of-range string index stored in the entry fails in stringIds.offsetOf, not here.
	 */
	@Override public final String get(int idx) { return reader.stringIds.get(reader.header.readUnsignedIntLE(offsetOf(idx))); }
	@Override public final int size() { return reader.typeCount; }
}
