/*
 * A bound-service task that asks the remote asset-module service to sync the given packs for this
 * package. It converts the pack map to bundles and passes a callback that receives the resulting
 * pack states. A RemoteException is logged and handed to the callback wrapped in a
 * RuntimeException, so a failed call is reported through the callback instead of being thrown.
 */
package unnamed;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public final class PackSyncTask extends BindTask {

    public final SyncClient syncer;
    public final Map packs;
    public final PackSyncCallback callback;

    public PackSyncTask(SyncClient syncer,
                        PackSyncCallback wrapped,
                        HashMap packs,
                        PackSyncCallback callback) {
        super(wrapped);
        this.syncer = syncer;
        this.packs = packs;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        try {
            ((AssetModuleService) this.syncer.connection.service).syncPacks(this.syncer.packageName, SyncClient.toBundles(this.packs), new PackStatesCallback(this.syncer, this.callback));
        } catch (RemoteException e) {
            SyncClient.LOGGER.error(e, "syncPacks");
            this.callback.setException(new RuntimeException(e));
        }
    }
}
