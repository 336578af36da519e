/* Stand-in for Play services' object wrapper: an object handed over a binder; Converter wraps a received binder. */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public interface RemoteObject extends IInterface {
    final class Converter {
        public static RemoteObject fromBinder(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            return local instanceof RemoteObject ? (RemoteObject) local : () -> binder;
        }
    }
}
