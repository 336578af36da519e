/*
 * Tells the bound asset module service that one module of a session has finished. It packs the
 * session id and module name into a Bundle and passes a RetryingModuleCallback that carries the
 * same values plus notifyCode for the reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class NotifyModuleCompletedTask extends BindTask {
    public final SyncClient manager;
    public final int sessionId;
    public final String moduleName;
    public final int notifyCode;
    public final PackSyncCallback listener;

    public NotifyModuleCompletedTask(SyncClient syncClient, PackSyncCallback callback, int sessionId, String moduleName, PackSyncCallback listener, int notifyCode) {
        // callback goes to the BindTask base, while listener is kept separately and handed to the
        // reply callback built in execute.
        super(callback);
        this.manager = syncClient;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.listener = listener;
        this.notifyCode = notifyCode;
    }

    @Override
    public final void execute() {
        try {
            SyncClient syncClient = this.manager;
            // The service and package name are read from the client when the task runs, not when
            // it is constructed.
            AssetModuleService service = (AssetModuleService) syncClient.connection.service;
            String packageName = syncClient.packageName;
            int sessionId = this.sessionId;
            String name = this.moduleName;
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", sessionId);
            bundle.putString("module_name", name);
            service.notifyModuleCompleted(packageName, bundle, SyncClient.defaultOptions(), new RetryingModuleCallback(this.manager, this.listener, this.sessionId, this.moduleName, this.notifyCode));
        } catch (RemoteException e) {
            SyncClient.LOGGER.error(e, "notifyModuleCompleted");
        }
    }
}
