/*
 * Reads little-endian integers from a buffer held in a Serializable field, at offsets counted from
 * a current position. readSlice and readShort cast the buffer to ByteArray and advance position
 * past what they read. The other readers cast it to byte[] and only look at position plus an
 * offset, leaving position unchanged. So the object given to the constructor decides which methods
 * can run without ClassCastException.
 */
package unnamed;

import com.pelbera.digitalhealth.novopen.sdk.nfc.ByteArray;

import java.io.Serializable;

public class BufferReader {
    public final Serializable data;
    public int position;

    public BufferReader(Serializable serializable, int i) {
        this.data = serializable;
        this.position = i;
    }

    public final ByteArray readSlice(int i) {
        ByteArray byteArray = (ByteArray) this.data;
        int i2 = this.position;
        // Takes the i bytes that start at position, then moves position past them, so consecutive
        // calls read consecutive slices.
        ByteArray h = byteArray.slice(i2, i2 + i);
        this.position += i;
        return h;
    }

    public final int readIntLE(int i) {
        byte[] bArr = (byte[]) this.data;
        int i2 = i + this.position;
        int i3 = (bArr[i2] & 255) | ((bArr[i2 + 1] & 255) << 8) | ((bArr[i2 + 2] & 255) << 16);
        // The fourth byte is not masked, so its sign becomes the sign of the result; bytes 01 00
        // 00 80 give 0x80000001, a negative int.
        return (bArr[i2 + 3] << 24) | i3;
    }

    public final long readLongLE(int i) {
        byte[] bArr = (byte[]) this.data;
        int i2 = i + this.position;
        // The fourth byte is masked as a long so that bit 31 does not spread into the upper half;
        // the eighth byte is left signed and sets the sign of the whole long.
        return (bArr[i2] & 255) | ((bArr[i2 + 1] & 255) << 8) | ((bArr[i2 + 2] & 255) << 16) | ((bArr[i2 + 3] & 255L) << 24)
                | ((bArr[i2 + 4] & 255L) << 32) | ((bArr[i2 + 5] & 255L) << 40) | ((bArr[i2 + 6] & 255L) << 48)
                | (((long) bArr[i2 + 7]) << 56);
    }

    public final int readPositiveIntLE(int i) {
        byte[] bArr = (byte[]) this.data;
        int i2 = i + this.position;
        long j = (bArr[i2] & 255) | ((bArr[i2 + 1] & 255) << 8) | ((bArr[i2 + 2] & 255) << 16) | ((bArr[i2 + 3] & 255L) << 24)
                | ((bArr[i2 + 4] & 255L) << 32) | ((bArr[i2 + 5] & 255L) << 40) | ((bArr[i2 + 6] & 255L) << 48)
                | (((long) bArr[i2 + 7]) << 56);
        // Accepts only 0 to Integer.MAX_VALUE; a negative top byte or any bit set from 31 upward
        // throws ReadException, which reports the absolute offset.
        if (j < 0 || j > 2147483647L) {
            throw new ReadException(null, "Encountered out-of-range ulong at offset 0x%x", Integer.valueOf(i2));
        }
        return (int) j;
    }

    public final int readUnsignedIntLE(int i) {
        byte[] bArr = (byte[]) this.data;
        int i3 = i + this.position;
        int low = (bArr[i3] & 255) | ((bArr[i3 + 1] & 255) << 8) | ((bArr[i3 + 2] & 255) << 16);
        int i4 = (bArr[i3 + 3] << 24) | low;
        // A negative value means the top bit of the fourth byte is set, and that case is reported
        // as out of range instead of returned.
        if (i4 >= 0) {
            return i4;
        }
        throw new ReadException(null, "Encountered small uint that is out of range at offset 0x%x", Integer.valueOf(i3));
    }

    public final int readShort() {
        // Reads an unsigned 16-bit value through ByteArray, then moves position past its two
        // bytes.
        int d = ((ByteArray) this.data).getUInt16(this.position);
        this.position += 2;
        return d;
    }

    public final int peekUnsignedShort(int i) {
        byte[] bArr = (byte[]) this.data;
        int i3 = i + this.position;
        // Puts the low byte first, so bytes 34 12 give 0x1234; position stays where it was.
        return ((bArr[i3 + 1] & 255) << 8) | (bArr[i3] & 255);
    }
}
