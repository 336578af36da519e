/*
 * Runs when the asset-module service connects: it turns the binder into a service interface,
 * registers the death recipient, clears the binding flag and then runs the queued tasks in order.
 * Exceptions from execute go to the callback path in BindTask. This class uses the no-argument
 * constructor, so there is no callback and they are dropped.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public final class ServiceBindTask extends BindTask {
    public final BinderConnection owner;
    public final IBinder binder;

    public ServiceBindTask(BinderConnection owner, IBinder binder) {
        this.owner = owner;
        this.binder = binder;
    }

    @Override
    public final void execute() {
        ServiceConnector client = this.owner.client;
        IBinder binder = this.binder;
        // Use the local interface when available, otherwise wrap the remote binder
        AssetModuleService service;
        if (binder == null) {
            service = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
            // An in-process implementation is used directly; otherwise calls go through the proxy
            // over the binder.
            service = localInterface instanceof AssetModuleService
                    ? (AssetModuleService) localInterface
                    : new AssetServiceProxy(binder);
        }
        client.service = service;
        ServiceConnector linkedClient = this.owner.client;
        linkedClient.logger.info("linkToDeath");
        try {
            linkedClient.service.asBinder().linkToDeath(linkedClient.deathRecipient, 0);
        } catch (RemoteException e) {
            linkedClient.logger.error(e, "linkToDeath failed");
        }
        ServiceConnector readyClient = this.owner.client;
        readyClient.binding = false;
        for (Runnable runnable : readyClient.pendingTasks) {
            runnable.run();
        }
        // Cleared after the loop so the tasks just run are not repeated on a later connection.
        this.owner.client.pendingTasks.clear();
    }
}
