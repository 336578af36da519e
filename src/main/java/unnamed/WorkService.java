package unnamed;

import android.content.Intent;

import androidx.core.app.JobIntentService;

/**
 * A service that runs the work enqueued for it one intent at a time, off the main thread: {@code enqueueWork}
 * hands the intent to the job scheduler, which starts the service and calls {@link #onHandleIntent} with it.
 */
public abstract class WorkService extends JobIntentService {

    public abstract void onHandleIntent(Intent intent);

    @Override
    protected void onHandleWork(Intent intent) {
        onHandleIntent(intent);
    }
}
