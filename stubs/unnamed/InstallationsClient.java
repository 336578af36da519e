/* Stand-in for Firebase installations' client (not served): the installation entry of the app, kept on this device. */
package unnamed;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class InstallationsClient {
    public static final Object LOCK = new Object();
    public final AppHandle app;
    public final EntryStore store;
    public final Executor executor = Executors.newSingleThreadExecutor();
    public volatile InstallationEntry cachedEntry;

    public InstallationsClient(AppHandle app) {
        this.app = app;
        this.store = new EntryStore(app.context);
    }

    /** The entry's id, or a new random one (a Firebase installation id of 22 characters) when it has none. */
    public String resolveId(InstallationEntry entry) {
        if (entry.id != null) {
            return entry.id;
        }
        return UUID.randomUUID().toString().replace("-", "").substring(0, 22);
    }

    public void updateCachedEntry(InstallationEntry entry) {
        cachedEntry = entry;
    }
}
