/* Stand-in for the measurement's implementation of the flag set SuppliedValue, which CachedValueSupplier holds. */
package unnamed;

public final class SuppliedValueImpl implements SuppliedValue {
}
