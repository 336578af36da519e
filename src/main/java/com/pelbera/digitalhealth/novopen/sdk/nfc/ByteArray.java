package com.pelbera.digitalhealth.novopen.sdk.nfc;

import java.io.Serializable;
import java.util.Arrays;

/**
 * An immutable run of bytes, read big-endian and unsigned: the unit in which the NFC and PHD layers build and take
 * apart their messages.
 */
public final class ByteArray implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The characters that the 5-bit groups of a pen's serial number stand for. */
    private static final String SERIAL_ALPHABET = "0123456789ABCDEFGHJKMNPQRSTVWXYZ";

    private final byte[] bytes;

    /**
     * @param copy whether to keep a copy of bytes rather than bytes itself
     */
    public ByteArray(boolean copy, byte[] bytes) {
        this.bytes = copy ? bytes.clone() : bytes;
    }

    /** One byte for each value: its low eight bits. */
    public static ByteArray of(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return new ByteArray(false, bytes);
    }

    public static ByteArray wrap(byte[] bytes) {
        return new ByteArray(true, bytes);
    }

    /** The empty array. */
    public static ByteArray k() {
        return new ByteArray(false, new byte[0]);
    }

    public int size() {
        return bytes.length;
    }

    /** The bytes from index from up to, not including, index to. */
    public ByteArray slice(int from, int to) {
        if (from < 0 || to > bytes.length || from > to) {
            throw new IndexOutOfBoundsException("slice " + from + ".." + to + " of " + bytes.length + " bytes");
        }
        return new ByteArray(false, Arrays.copyOfRange(bytes, from, to));
    }

    public ByteArray subArray(int from, int to) {
        return slice(from, to);
    }

    public ByteArray sliceFrom(int from) {
        return slice(from, bytes.length);
    }

    /** The last count bytes. */
    public ByteArray g(int count) {
        return sliceFrom(bytes.length - count);
    }

    public int byteAt(int index) {
        return bytes[index] & 0xFF;
    }

    public int shortAt(int index) {
        return byteAt(index) << 8 | byteAt(index + 1);
    }

    public int getUInt16(int index) {
        return shortAt(index);
    }

    public int intAt(int index) {
        return shortAt(index) << 16 | shortAt(index + 2);
    }

    /** The value of all the bytes as one number, first byte highest; more than four bytes keep the last four. */
    public int toInt() {
        int value = 0;
        for (byte b : bytes) {
            value = value << 8 | (b & 0xFF);
        }
        return value;
    }

    public byte[] toBytes() {
        return bytes.clone();
    }

    public ByteArray concat(ByteArray other) {
        byte[] joined = Arrays.copyOf(bytes, bytes.length + other.bytes.length);
        System.arraycopy(other.bytes, 0, joined, bytes.length, other.bytes.length);
        return new ByteArray(false, joined);
    }

    /** The bytes in hex, two digits each, separated by spaces. */
    public String toDisplayString() {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(text.length() == 0 ? "" : " ").append(String.format("%02X", b & 0xFF));
        }
        return text.toString();
    }

    /** The serial number that these bytes spell, one 5-bit group a byte, each a character of the serial alphabet. */
    public String o() {
        StringBuilder serial = new StringBuilder();
        for (byte b : bytes) {
            serial.append(SERIAL_ALPHABET.charAt(b & 0x1F));
        }
        return serial.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteArray && Arrays.equals(bytes, ((ByteArray) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        return "[" + toDisplayString() + "]";
    }
}
