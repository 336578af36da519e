/*
 * Each get call returns the current numeric value of SharedFlags.INSTANCE, narrowed to int and
 * boxed as an Integer.
 */
package unnamed;

import java.util.List;

/**
 * Supplies the shared value as an int.
 */
public final class SharedIntSupplier implements ValueSupplier {
    public static final SharedIntSupplier INSTANCE = new SharedIntSupplier();
    @Override
    public final Object get() {
        List entries = FlagRegistry.ENTRIES;
        SharedFlags instance = SharedFlags.INSTANCE;
        return (int) instance.current().numericValue();
    }
}
