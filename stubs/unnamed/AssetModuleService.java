/* Stand-in for Play asset delivery's module service binder interface: the calls that the copies make. */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface AssetModuleService extends IInterface {
    void syncPacks(String packageName, List<Bundle> packs, ModuleCallbackBase callback) throws RemoteException;

    void notifyModuleCompleted(String packageName, Bundle module, Bundle options, ModuleCallbackBase callback)
            throws RemoteException;

    void sendKeepAlive(String packageName, Bundle options, ModuleCallbackBase callback) throws RemoteException;
}
