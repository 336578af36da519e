/* Stand-in for Play services' base binder proxy: requests start with the interface's descriptor and go out through
   transact; a failed call comes back as the exception that the remote side wrote. */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderProxyBase extends BinderWrapper {
    public final String descriptor;

    public BinderProxyBase(IBinder binder, String descriptor, int kind) {
        super(binder);
        this.descriptor = descriptor;
    }

    public final Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public final Parcel transactWithReply(Parcel data, int code) {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }

    public final void transactNoResult(Parcel data, int code) {
        transactWithReply(data, code).recycle();
    }
}
