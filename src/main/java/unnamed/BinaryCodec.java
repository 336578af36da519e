/*
 * Base type with flags and a label whose subclasses produce bytes and write into a byte array.
 */
package unnamed;

public abstract class BinaryCodec {
    public int flags;
    public String label;

    public abstract byte[] toBytes();

    public abstract void write(int i, int i1, byte[] bytes);
}
