/*
 * Wraps an IBinder so it can be passed as an IInterface, returning that same binder from asBinder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public class BinderWrapper implements IInterface {
    public final IBinder binder;

    public BinderWrapper(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
