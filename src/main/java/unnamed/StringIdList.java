/*
 * Random-access list over the string table. Each get reads a 4-byte entry from the header
 * sub-reader to find the string's offset in the data sub-reader, then decodes the modified UTF-8
 * bytes there into a String. The ULEB128 prefix gives the number of UTF-16 units to produce, and
 * decoding reuses a per-thread char buffer. On a zero byte, a bad continuation byte, an overlong
 * form or a lead byte it cannot handle, it calls Mutf8.reportInvalidByte and returns no string.
 */
package unnamed;

/**
 * Provides access to the string identifier list. Individual strings are decoded
 * from modified UTF-8 in the {@link DexFileReader#data} sub-reader.
 */
public final class StringIdList extends DexFileReader.IdentifierList<String> {
	/** The {@link DexFileReader} containing the list. */
	private final DexFileReader reader;

	public StringIdList(DexFileReader reader) {
		super();
		this.reader = reader;
	}

	public final int offsetOf(int idx) {
		if (idx < 0 || idx >= reader.stringCount) throw new IndexOutOfBoundsException(String.format("Invalid string index %d, not in [0, %d)", idx, reader.stringCount));
		// Each id is 4 bytes, so index 3 is at stringsOffset + 12.
		return reader.stringsOffset + idx * 4;
	}

	@Override public final String get(int idx) {
		int stringOffset = reader.header.readUnsignedIntLE(offsetOf(idx));
		BufferReader data = reader.data;
		BufferCursor cursor = new BufferCursor(data, stringOffset);
		// length of the string in UTF-16 code units
		int utf16Length = cursor.readUleb128(false);
		int[] consumed = new int[1];
		byte[] bytes = (byte[]) data.data;
		// Absolute array index: the sub-reader's start plus the cursor position just after the
		// length prefix.
		int start = data.position + cursor.position;
		ThreadLocal bufferHolder = Mutf8.charBuffer;
		char[] chars = (char[]) bufferHolder.get();
		// The per-thread buffer is replaced only when it is too short, so one long string enlarges
		// it for later calls on that thread.
		if (chars == null || chars.length < utf16Length) {
			chars = new char[utf16Length];
			bufferHolder.set(chars);
		}
		int charCount = 0;
		int position = start;
		for (; utf16Length > 0; utf16Length--) {
			// Masking gives 0..255 because Java bytes are signed; the top nibble, first >> 4,
			// selects the sequence length.
			int first = bytes[position] & 0xff;
			char decoded;
			switch (first >> 4) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					// single byte; a raw zero byte is not allowed
					if (first == 0) {
						// Modified UTF-8 writes U+0000 as the two bytes C0 80, so a lone zero byte
						// is invalid.
						Mutf8.reportInvalidByte(first, position);
						throw null;
					}
					decoded = (char) first;
					position++;
					break;
				case 12:
				case 13: {
					// two byte sequence
					int secondPos = position + 1;
					int second = bytes[secondPos] & 0xff;
					// A continuation byte must have the form 10xxxxxx.
					if ((second & 0xc0) != 128) {
						Mutf8.reportInvalidByte(second, secondPos);
						throw null;
					}
					int value = (first & 0x1f) << 6 | second & 0x3f;
					// Overlong two-byte forms are refused, except C0 80 for zero; for example C1
					// 81 decodes to 0x41 and is rejected.
					if (value != 0 && value < 128) {
						Mutf8.reportInvalidByte(second, secondPos);
						throw null;
					}
					decoded = (char) value;
					position += 2;
					break;
				}
				case 14: {
					// three byte sequence
					int secondPos = position + 1;
					int second = bytes[secondPos] & 0xff;
					if ((second & 0xc0) != 128) {
						Mutf8.reportInvalidByte(second, secondPos);
						throw null;
					}
					int thirdPos = position + 2;
					int third = bytes[thirdPos] & 0xff;
					if ((third & 0xc0) != 128) {
						Mutf8.reportInvalidByte(third, thirdPos);
						throw null;
					}
					int value = (first & 0xf) << 12 | (second & 0x3f) << 6 | third & 0x3f;
					// Values below 0x800 are overlong; surrogate halves pass and are stored as
					// single chars, as modified UTF-8 requires.
					if (value < 2048) {
						Mutf8.reportInvalidByte(third, thirdPos);
						throw null;
					}
					decoded = (char) value;
					position += 3;
					break;
				}
				default:
					// Lead nibbles 8–11 (a stray continuation byte) and 15 (a four-byte lead) are
					// invalid in modified UTF-8.
					Mutf8.reportInvalidByte(first, position);
					throw null;
			}
			chars[charCount] = decoded;
			charCount++;
		}
		consumed[0] = position - start;
		String result = new String(chars, 0, charCount);
		cursor.position += consumed[0];
		return result;
	}

	@Override public final int size() { return reader.stringCount; }
}
