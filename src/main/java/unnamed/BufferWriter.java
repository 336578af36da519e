/*
 * Declares one write operation that takes two ints and a byte array and returns an int.
 */
package unnamed;

public interface BufferWriter {
    int write(int i, int i2, byte[] bytes);
}
