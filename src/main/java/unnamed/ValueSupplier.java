/*
 * Supplies a single value on demand through get.
 */
package unnamed;

public interface ValueSupplier {
    public Object get();
}
