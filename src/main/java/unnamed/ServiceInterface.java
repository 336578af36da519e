/*
 * Remote binder interface for querying a device, checking readiness and starting with a listener;
 * each call can throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceInterface extends IInterface {
    DeviceResponse queryDevice(DeviceQuery deviceQuery) throws RemoteException;

    boolean isReady() throws RemoteException;

    boolean start(StartParams startParams, StartListener startListener) throws RemoteException;
}
