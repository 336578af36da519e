/* Stand-in for Play Core's connection to a bound service: calls wait in pendingTasks while the service is being
   bound (BindAndRunTask binds, ServiceBindTask runs them once it is connected); the calls still waiting for their
   answer are kept in the registry, and the service is unbound when none is left. */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import java.util.ArrayList;

public final class ServiceConnector {
    public final Context context;
    public final TaggedLogger logger;
    public final Intent bindIntent;
    public final CallbackRegistry registry = new CallbackRegistry();
    public final ArrayList<BindTask> pendingTasks = new ArrayList<>();
    public final IBinder.DeathRecipient deathRecipient = this::onBinderDied;
    public AssetModuleService service;
    public boolean binding;
    public BinderConnection connection;
    private Handler handler;

    public ServiceConnector(Context context, TaggedLogger logger, Intent bindIntent) {
        this.context = context;
        this.logger = logger;
        this.bindIntent = bindIntent;
    }

    public synchronized void post(Runnable task) {
        if (handler == null) {
            HandlerThread thread = new HandlerThread(logger.tag, 10);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(task);
    }

    /** Sends a call: it waits in the registry until finish, and runs once the service is bound. */
    public void run(BindTask task, PackSyncCallback callback) {
        registry.register(callback);
        post(new BindAndRunTask(this, callback, task));
    }

    public void finish(PackSyncCallback callback) {
        registry.unregister(callback);
        post(() -> {
            synchronized (registry.lock) {
                if (!registry.callbacks.isEmpty() || connection == null || service == null) {
                    return;
                }
            }
            logger.info("Unbind from service.");
            context.unbindService(connection);
            binding = false;
            service = null;
            connection = null;
        });
    }

    private void onBinderDied() {
        logger.info("reportBinderDeath");
        post(() -> service = null);
    }
}
