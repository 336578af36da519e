/* Stand-in for Play Core's service connection: a connected service is taken up by ServiceBindTask on the
   connector's thread; a lost one is dropped. */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class BinderConnection implements ServiceConnection {
    public final ServiceConnector client;

    public BinderConnection(ServiceConnector client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        client.logger.info("ServiceConnectionImpl.onServiceConnected(%s)", name);
        client.post(new ServiceBindTask(this, binder));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.logger.info("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
        client.post(() -> client.service = null);
    }
}
