package unnamed;

import java.util.List;

public final class SettingsProvider implements ValueSupplier {
    /**
     * Shared instance. Each get reads the flag value afresh, with no caching.
     */
    public static final SettingsProvider INSTANCE = new SettingsProvider();

    @Override
    public final Object get() {
        // Reading the list makes sure FlagRegistry is loaded first.
        List flags = FlagRegistry.ENTRIES;
        return SettingsFlags.INSTANCE.get().readValue();
    }
}
