/* Stand-in for the measurement's supplier helpers (as Guava's Suppliers): memoize asks the supplier once, on the
   first get. */
package unnamed;

public final class SupplierUtils {
    public static ValueSupplier memoize(ValueSupplier supplier) {
        return new ValueSupplier() {
            private volatile boolean initialized;
            private Object value;

            @Override
            public Object get() {
                if (!initialized) {
                    synchronized (this) {
                        if (!initialized) {
                            value = supplier.get();
                            initialized = true;
                        }
                    }
                }
                return value;
            }
        };
    }
}
