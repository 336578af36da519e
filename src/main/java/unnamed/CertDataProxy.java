/*
 * Client-side Binder proxy for the ICertData interface. Each call sends a request parcel under its
 * own transaction code, reads one value from the reply and recycles the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CertDataProxy extends BinderProxyBase implements CertData {

	public CertDataProxy(IBinder remote)
	{
		super(remote, "com.google.android.gms.common.internal.ICertData", 0);
	}

	@Override
	public final int getCertVersion() throws RemoteException
	{
		Parcel in = obtainData();
		Parcel out = transactWithReply(in, 2);
		int result = out.readInt();
		out.recycle();
		return result;
	}

	@Override
	public final RemoteObject getCertificate() throws RemoteException
	{
		Parcel in = obtainData();
		Parcel out = transactWithReply(in, 1);
		// The reply carries a strong binder, which the converter wraps into a RemoteObject.
		RemoteObject result = RemoteObject.Converter.fromBinder(out.readStrongBinder());
		out.recycle();
		return result;
	}
}
