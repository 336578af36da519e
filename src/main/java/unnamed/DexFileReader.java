package unnamed;

import java.util.AbstractList;
import java.util.Iterator;

/**
 * Reads a Dex file, providing the entity reference and declaration lists and
 * various reader objects for working with their definitions.
 */
public class DexFileReader {

	/** Base type of the string and type identifier lists. */
	public static abstract class IdentifierList<T> extends IndexedList<T> {}

	/** Base type of the lists of indexed Dex items. */
	public static abstract class IndexedList<T> extends AbstractList<T> { public abstract int offsetOf(int idx); }

	/** The version of the Dex file. */
	public final DexVersion version;

	/**
	 * The sub-reader for header values.
	 * All of the following offset and count fields will be based on this sub-reader.
	 */
	public final BufferReader header;

	/** The sub-reader for definition data. */
	public final BufferReader data;

	/** Lists of various entities in the Dex file. */
	public final IdentifierList<String> stringIds = new StringIdList(this);
	public final IdentifierList<String> typeIds = new TypeIdList(this);
	/**
	 * Field ids are 8 bytes each and offsets are relative to the header reader, so index 3 starts
	 * at fieldsOffset + 24.
	 */
	public final IndexedList<TypeReaderItem> fieldIds = new IndexedList<TypeReaderItem>() {
		public final int offsetOf(int idx) {
			if (idx < 0 || idx >= fieldCount)
				throw new IndexOutOfBoundsException(String.format("Invalid field index %d, not in [0, %d)", idx, fieldCount));
			return fieldsOffset + idx * 8;
		}
		// get passes the raw index on without checking it here.
		public final TypeReaderItem get(int idx) { return new TypeReaderItem(DexFileReader.this, idx); }
		public final int size() { return fieldCount; }
	};
	public final IndexedList<DexMethod> methodIds = new IndexedList<DexMethod>() {
		public final int offsetOf(int idx) {
			if (idx < 0 || idx >= methodCount)
				throw new IndexOutOfBoundsException(String.format("Invalid method index %d, not in [0, %d)", idx, methodCount));
			return methodsOffset + idx * 8;
		}
		public final DexMethod get(int idx) { return new DexMethod(DexFileReader.this, idx); }
		public final int size() { return methodCount; }
	};
	/**
	 * Proto ids are 12 bytes each, so index 2 starts at protosOffset + 24.
	 */
	public final IndexedList<TableStringReader> protoIds = new IndexedList<TableStringReader>() {
		public final int offsetOf(int idx) {
			if (idx < 0 || idx >= protoCount)
				throw new IndexOutOfBoundsException(String.format("Invalid proto index %d, not in [0, %d)", idx, protoCount));
			return protosOffset + idx * 12;
		}
		public final TableStringReader get(int idx) { return new TableStringReader(DexFileReader.this, idx); }
		public final int size() { return protoCount; }
	};
	public final ClassDefList classDefs = new ClassDefList(this);
	public final IndexedList<CallSiteItem> callSites = new IndexedList<CallSiteItem>() {
		// The map is looked up again on every call. With no type-7 item, size() is 0, so every
		// index fails the check before the null map is dereferenced. Keep the check ahead of the
		// read.
		public final int offsetOf(int idx) {
			// map item type 7: call site ids
			final MapItem map = findMapItem(7);
			if (idx < 0 || idx >= size())
				throw new IndexOutOfBoundsException(String.format("Invalid callsite index %d, not in [0, %d)", idx, size()));
			// Each map item holds its entry count at +4 and its data offset at +8. Call site ids
			// are 4 bytes each.
			return idx * 4 + map.reader.data.readUnsignedIntLE(map.offset + 8);
		}

		public final CallSiteItem get(int idx) { return new CallSiteItem(DexFileReader.this, idx); }
		public final int size() {
			final MapItem map = findMapItem(7);
			return (map == null) ? 0 : map.reader.data.readUnsignedIntLE(map.offset + 4);
		}
	};
	/**
	 * Method handle entries are 8 bytes each. A missing type-8 item gives size 0, so every index
	 * is rejected.
	 */
	public final IndexedList<MethodHandleItem> methodHandles = new IndexedList<MethodHandleItem>() {
		public final int offsetOf(int idx) {
			// map item type 8: method handles
			final MapItem map = findMapItem(8);
			if (idx < 0 || idx >= size())
				throw new IndexOutOfBoundsException(String.format("Invalid method handle index %d, not in [0, %d)", idx, size()));
			return idx * 8 + map.reader.data.readUnsignedIntLE(map.offset + 8);
		}

		public final MethodHandleItem get(int idx) { return new MethodHandleItem(DexFileReader.this, idx); }
		public final int size() {
			final MapItem map = findMapItem(8);
			return (map == null) ? 0 : map.reader.data.readUnsignedIntLE(map.offset + 4);
		}
	};

	/**
	 * The counts and offsets, read from {@link #header}, of the various parts of the Dex file's
	 * string, identifier and definition lists.
	 */
	public final int stringCount;
	public final int stringsOffset;
	public final int typeCount;
	public final int typesOffset;
	public final int protoCount;
	public final int protosOffset;
	public final int fieldCount;
	public final int fieldsOffset;
	public final int methodCount;
	public final int methodsOffset;
	public final int classCount;
	public final int classesOffset;
	public final int mapOffset;

	public DexFileReader(DexVersion version, byte[] data) {
		this(version, data, 0, true);
	}

	public DexFileReader() {
		// throw null raises a NullPointerException, so construction without arguments always
		// fails.
		throw null;
	}

	public DexFileReader(DexVersion version, byte[] data, int offset, boolean strict) {
		this.header = new BufferReader(data, offset);
		// baseOffset() is overridable and runs inside this constructor, so an override must not
		// read subclass fields, which are still unassigned here.
		this.data = new BufferReader(data, baseOffset() + offset);
		// strict selects the magic check, otherwise the lenient header search is used.
		final int headerOffset = findHeaderOffset(data, offset, strict);
		// Only a null version triggers the header-based lookup, which may throw for an unsupported
		// value.
		this.version = (version == null) ? versionFor(headerOffset) : version;
		// The list fields above were created before these counts exist. They read the counts only
		// when called, so they must not be used until this constructor has finished.
		this.stringCount    = header.readUnsignedIntLE(0x38);
		this.stringsOffset  = header.readUnsignedIntLE(0x3C);
		this.typeCount      = header.readUnsignedIntLE(0x40);
		this.typesOffset    = header.readUnsignedIntLE(0x44);
		this.protoCount     = header.readUnsignedIntLE(0x48);
		this.protosOffset   = header.readUnsignedIntLE(0x4C);
		this.fieldCount     = header.readUnsignedIntLE(0x50);
		this.fieldsOffset   = header.readUnsignedIntLE(0x54);
		this.methodCount    = header.readUnsignedIntLE(0x58);
		this.methodsOffset  = header.readUnsignedIntLE(0x5C);
		this.classCount     = header.readUnsignedIntLE(0x60);
		this.classesOffset  = header.readUnsignedIntLE(0x64);
		this.mapOffset      = header.readUnsignedIntLE(0x34);
	}

	/** Creates a {@link ClassData} instance for reading class definition. */
	public ClassData createClassData(DexFileReader defaultReader, StringTable staticValuesStringTable, int instanceSizePacked) {
		return new ClassData(defaultReader, staticValuesStringTable, instanceSizePacked);
	}

	/** Checks the Dex header, strictly or leniently, and returns the value used to determine the version. */
	public int findHeaderOffset(byte[] data, int offset, boolean strict) {
		return strict ? DexMagicReader.findHeaderOffset(offset, data) : DexHeaderSearch.findHeaderOffset(offset, data);
	}

	/**
	 * Returns the base offset, added to the start offset, for use in the
	 * {@link #data} sub-reader.
	 */
	public int baseOffset() { return 0; }

	/**
	 * Returns a {@link DexVersion} instance for the given header value, or throws a
	 * RuntimeException if the version is not supported.
	 */
	public DexVersion versionFor(int dexHeaderOffset) {
		final int version = DexVersion.getDexVersion(dexHeaderOffset);
		// -1 marks a header value with no supported version.
		if (version == -1) throw new RuntimeException(StringBuilderFactory.create("Unsupported dex version ").append(dexHeaderOffset).toString());
		return new DexVersion(version, -1);
	}

	/** Finds the map item of the given {@code type}, or null if it isn't defined. */
	public final MapItem findMapItem(int type) {
		// The map list starts with a 4-byte entry count, read through the data reader. The scan is
		// linear, the first matching entry wins, and null is returned when none matches.
		final int mapSize = data.readUnsignedIntLE(mapOffset);
		for (Iterator iterator = new MapItemList(this, mapSize).iterator(); iterator.hasNext();) {
			MapItem map = (MapItem) iterator.next();
			// The item type is the unsigned 16-bit value at the start of each map entry.
			if (map.reader.data.peekUnsignedShort(map.offset + 0) == type) return map;
		}
		return null;
	}

	/** A runtime exception with a message. */
	public static final class DexException extends RuntimeException {
		public DexException(String reason) { super(reason); }
	}
}
