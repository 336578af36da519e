/* Stand-in for Play asset delivery's service callback: the service's answers come in over its binder (1 session
   states, 2 a result, 3 keep-alive, 4 an error); each ends the call in the client's connection, and an error fails the
   call's task with the code that the service gives. */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;

public class ModuleCallbackBase extends Binder {
    public final SyncClient client;
    public final PackSyncCallback callback;

    public ModuleCallbackBase(SyncClient client, PackSyncCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code < 1 || code > 4) {
            return false;
        }
        data.enforceInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleServiceCallback");
        if (code == 1) {
            onGetSessionStates(data.createTypedArrayList(Bundle.CREATOR));
            return true;
        }
        Bundle first = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        if (code == 4) {
            onError(first);
            return true;
        }
        Bundle second = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        if (code == 2) {
            onResult(first, second);
        } else {
            onKeepAlive(first, second);
        }
        return true;
    }

    public void onGetSessionStates(ArrayList states) {
        client.connection.finish(callback);
        SyncClient.LOGGER.info("onGetSessionStates");
    }

    public void onResult(Bundle state, Bundle extras) {
        client.connection.finish(callback);
        SyncClient.LOGGER.info("onGetChunkFileDescriptor");
    }

    public void onKeepAlive(Bundle state, Bundle extras) {
        client.connection.finish(callback);
        SyncClient.LOGGER.info("onKeepAlive(%b)", state.getBoolean("keep_alive"));
    }

    public void onError(Bundle state) {
        client.connection.finish(callback);
        int errorCode = state.getInt("error_code");
        SyncClient.LOGGER.error("onError(%d)", errorCode);
        callback.setException(new AssetPackDownloadException(errorCode));
    }
}
