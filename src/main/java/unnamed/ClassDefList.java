/*
 * Presents the class definition table as a read-only list that builds a new ClassDefItem on each
 * get, using the reader's class count and offset.
 */
package unnamed;

/** A list of {@link ClassDefItem}s. */
public final class ClassDefList extends DexFileReader.IndexedList<ClassDefItem> {
	private final DexFileReader reader;
	public ClassDefList(DexFileReader reader) {
		super();
		this.reader = reader;
	}

	public final int offsetOf(int idx) {
		if (idx < 0 || idx >= reader.classCount) throw new IndexOutOfBoundsException(String.format("Invalid class index %d, not in [0, %d)", idx, reader.classCount));
		// Each entry is 32 bytes, so index 2 starts at classesOffset + 64.
		return reader.classesOffset + idx * 32;
	}

	@Override public final ClassDefItem get(int idx) { return new ClassDefItem(reader, offsetOf(idx)); }
	@Override public final int size() { return reader.classCount; }
}
