/* Stand-in for the measurement's flag factory: flags of the given flag service uri, each entered in FlagRegistry. */
package unnamed;

import android.net.Uri;

public final class FlagBuilder {
    public final Uri uri;
    public final boolean preferCached;
    public final boolean autoSubpackage;

    public FlagBuilder(Uri uri, boolean preferCached, boolean autoSubpackage) {
        this.uri = uri;
        this.preferCached = preferCached;
        this.autoSubpackage = autoSubpackage;
    }

    private <T> FlagValue<T> flag(String name, T defaultValue) {
        FlagValue<T> flag = new FlagValue<>(name, defaultValue);
        FlagRegistry.ENTRIES.add(flag);
        return flag;
    }

    public FlagValue<Long> longFlag(long defaultValue, String name) {
        return flag(name, defaultValue);
    }

    public FlagValue<Boolean> booleanFlag(String name, boolean defaultValue) {
        return flag(name, defaultValue);
    }
}
