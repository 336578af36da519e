/*
 * Adds nothing to ModuleCallbackBase; it only passes the sync client and pack sync callback to its
 * constructor.
 */
package unnamed;

public final class ExtendedLoader extends ModuleCallbackBase {
    public ExtendedLoader(SyncClient syncClient, PackSyncCallback packSyncCallback) {
        super(syncClient, packSyncCallback);
    }
}
