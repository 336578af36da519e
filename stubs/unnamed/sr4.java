/* Stand-in for the measurement module's binder interface of an event handler, as EventListenerWrapper names it:
   n hands on a logged event. */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public interface sr4 {
    void n(long timestamp, Bundle params, String origin, String name) throws RemoteException;
}
