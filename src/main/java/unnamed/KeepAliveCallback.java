/*
 * Handles keep-alive and error replies for the sync client, after the base callback has run.
 */
package unnamed;

import android.os.Bundle;

public final class KeepAliveCallback extends ModuleCallbackBase {

    public final SyncClient service;

    public KeepAliveCallback(SyncClient service, PackSyncCallback callback) {
        super(service, callback);
        this.service = service;
    }

    @Override
    public final void onKeepAlive(Bundle state, Bundle extras) {
        super.onKeepAlive(state, extras);

        // Each reply clears the keepingAlive flag, and a reply that finds the flag already clear
        // is only logged. A keep_alive flag in state starts another round.
        if (!service.keepingAlive.compareAndSet(true, false)) {
            SyncClient.LOGGER.warn("Expected keepingAlive to be true, but was false.");
        }

        if (state.getBoolean("keep_alive")) {
            service.keepAlive();
        }
    }

    @Override
    public final void onError(Bundle state) {
        // The callback is unregistered before it is failed, and a missing error_code reads as 0.
        service.callbackRegistry.unregister(callback);

        int errorCode = state.getInt("error_code");

        SyncClient.LOGGER.error("onError(%d)", errorCode);

        callback.setException(new AssetPackDownloadException(errorCode));
    }
}
