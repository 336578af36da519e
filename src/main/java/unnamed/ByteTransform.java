/*
 * Pairs an encode step and a decode step over whole byte arrays.
 */
package unnamed;

public interface ByteTransform {
    byte[] encode(byte[] input);

    byte[] decode(byte[] input);
}
