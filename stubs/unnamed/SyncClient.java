/* Stand-in for Play asset delivery's service client: calls to the asset module service of the Play Store, sent
   through a ServiceConnector, with the app's package name. */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SyncClient {
    public static final TaggedLogger LOGGER = new TaggedLogger("AssetPackServiceImpl");
    public final String packageName;
    public final ServiceConnector connection;
    public final CallbackRegistry callbackRegistry;
    public final ChunkState chunkState;
    public final SessionStateHelper stateHelper = new SessionStateHelper();
    public final PackMetadataReader metadataReader = new PackMetadataReader();
    public final AtomicBoolean keepingAlive = new AtomicBoolean();

    public SyncClient(Context context, ChunkState chunkState) {
        this.packageName = context.getPackageName();
        this.connection = new ServiceConnector(context, LOGGER,
                new Intent("com.google.android.play.core.assetmoduleservice.BIND_ASSET_MODULE_SERVICE")
                        .setPackage("com.android.vending"));
        this.callbackRegistry = connection.registry;
        this.chunkState = chunkState;
    }

    public static Bundle defaultOptions() {
        return new Bundle();
    }

    /** Each pack's name and version, one bundle a pack. */
    public static ArrayList<Bundle> toBundles(Map<String, Long> packs) {
        ArrayList<Bundle> bundles = new ArrayList<>();
        for (Map.Entry<String, Long> pack : packs.entrySet()) {
            Bundle bundle = new Bundle();
            bundle.putString("module_name", pack.getKey());
            bundle.putLong("pack_version", pack.getValue());
            bundles.add(bundle);
        }
        return bundles;
    }

    public void keepAlive() {
        if (keepingAlive.compareAndSet(false, true)) {
            PackSyncCallback callback = new PackSyncCallback();
            connection.run(new KeepAliveTask(this, callback, callback), callback);
        }
    }

    public void notifyModuleCompleted(int sessionId, int retries, String moduleName) {
        PackSyncCallback callback = new PackSyncCallback();
        connection.run(new NotifyModuleCompletedTask(this, callback, sessionId, moduleName, callback, retries), callback);
    }
}
