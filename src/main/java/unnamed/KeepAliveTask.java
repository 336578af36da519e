/*
 * When run, sends a keep-alive for the client's package through the bound service, cast to
 * AssetModuleService, with default options. Replies go to a KeepAliveCallback wrapping the given
 * callback.
 */
package unnamed;

import android.os.RemoteException;

public final class KeepAliveTask extends BindTask {
    public final SyncClient client;
    public final PackSyncCallback callback;

    public KeepAliveTask(SyncClient client, PackSyncCallback bindCallback, PackSyncCallback callback) {
        super(bindCallback);
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void execute() {
        try {
            ((AssetModuleService) client.connection.service).sendKeepAlive(client.packageName, SyncClient.defaultOptions(), new KeepAliveCallback(client, callback));
        } catch (RemoteException e) {
            // A failed remote call is only logged, and execute returns normally.
            SyncClient.LOGGER.error(e, "keepAlive");
        }
    }
}
