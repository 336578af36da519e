/*
 * Two shared instances that supply the level from the current ExperimentRegistry value as an
 * Integer and pass apply on to ValueReaders.read with the given reader and scale.
 */
package unnamed;

import java.util.List;

public final class ZoomProvider implements ZoomFunction, ValueSupplier {
    public static final ZoomProvider OTHER = new ZoomProvider();
    public static final ZoomProvider SHARED = new ZoomProvider();

    @Override
    public final Object get() {
        List list = FlagRegistry.ENTRIES;
        return Integer.valueOf((int) ExperimentRegistry.instance.get().getLevel());
    }

    @Override
    public final Object apply(ValueReader reader, float scale) {
        return ValueReaders.read(reader, scale);
    }
}
