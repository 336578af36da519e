/*
 * A mutable holder for one int, read and written directly through its field.
 */
package unnamed;

public final class IntBox {
    public int value;
}
