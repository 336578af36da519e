package unnamed;

import android.os.Bundle;

/**
 * Callback that, on error, retries notifying that a module completed while retries are left.
 */
public final class RetryingModuleCallback extends ModuleCallbackBase {
    public final SyncClient owner;
    public final int requestId;
    public final String moduleName;
    public final int retriesLeft;

    /**
     * @param owner       The enclosing SyncClient instance.
     * @param listener    The listener to deliver results to.
     * @param requestId   The id of the request.
     * @param moduleName  The name of the module.
     * @param noOfRetries The number of retries left.
     */
    public RetryingModuleCallback(
            SyncClient owner,
            PackSyncCallback listener,
            int requestId,
            String moduleName,
            int noOfRetries) {
        super(owner, listener);
        this.owner = owner;
        this.requestId = requestId;
        this.moduleName = moduleName;
        this.retriesLeft = noOfRetries;
    }

    /**
     * @param data The error details.
     */
    @Override
    public final void onError(Bundle data) {
        // The connection for this listener is finished before any retry, whatever the error code.
        owner.connection.finish(callback);

        int errorCode = data.getInt("error_code");

        SyncClient.LOGGER.debug("onError(%d), retrying notifyModuleCompleted...", errorCode);

        // Each retry passes one fewer; at zero the error ends the attempts. For example,
        // noOfRetries 2 allows two more notifications.
        if (retriesLeft > 0) {
            owner.notifyModuleCompleted(requestId, retriesLeft - 1, moduleName);
        }
    }
}
