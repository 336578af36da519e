package unnamed;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

/**
 * Runs the app's background jobs through WorkManager, each under a tag by which it is cancelled.
 */
public final class WorkScheduler {

    private WorkScheduler() {
    }

    public static void cancelByTag(Context context, String tag) {
        WorkManager.getInstance(context).cancelAllWorkByTag(tag);
    }

    /** Runs the job as soon as WorkManager can; the reason and error tell the log why. */
    public static void enqueue(Context context, Class<? extends ListenableWorker> job, String tag, String reason, Throwable error) {
        enqueueDelayed(context, job, tag, reason, error, 0);
    }

    public static void enqueueDelayed(Context context, Class<? extends ListenableWorker> job, String tag, String reason,
                                      Throwable error, long delaySeconds) {
        if (error != null) {
            Logger3.error(error, "%s: %s again in %d s", reason, tag, delaySeconds);
        }
        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(job)
                .addTag(tag)
                .setInitialDelay(delaySeconds, TimeUnit.SECONDS)
                .build());
    }
}
