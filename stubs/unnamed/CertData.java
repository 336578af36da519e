/* Stand-in for Play services' certificate data binder interface: the certificate (wrapped) and its version. */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface CertData extends IInterface {
    RemoteObject getCertificate() throws RemoteException;

    int getCertVersion() throws RemoteException;
}
