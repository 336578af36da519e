/*
 * Keeps a 256-byte buffer, a counter starting at zero, and a size that must be 1 to 256; any other
 * size throws.
 */
package unnamed;

public final class KeyStreamState {
    public final byte[] data = new byte[256];
    public int count = 0;
    public final int size;

    public KeyStreamState(int size) {
        if (size < 1 || size > 256) {
            throw new IllegalArgumentException();
        }
        this.size = size;
    }
}
