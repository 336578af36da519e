/*
 * Shared singleton that supplies the version from the current ExperimentRegistry value, narrowed
 * to int and boxed.
 */
package unnamed;

import java.util.List;

public final class SdkVersionSupplier implements ValueSupplier {
    public static final SdkVersionSupplier INSTANCE = new SdkVersionSupplier();

    @Override
    public final Object get() {
        List list = FlagRegistry.ENTRIES;
        return Integer.valueOf((int) ExperimentRegistry.instance.get().getVersion());
    }
}
