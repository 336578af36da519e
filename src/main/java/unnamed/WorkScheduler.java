package unnamed;

import android.content.Context;

import androidx.work.Data;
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
        scheduleRetryWithData(context, job, tag, reason, error, delaySeconds, null);
    }

    /** Runs the job as soon as WorkManager can, with the ints that it reads under "data". */
    public static void enqueueWithData(Context context, Class<? extends ListenableWorker> job, String tag, String reason,
                                       Throwable error, int[] data) {
        scheduleRetryWithData(context, job, tag, reason, error, 0, data);
    }

    public static void scheduleRetryWithData(Context context, Class<? extends ListenableWorker> job, String tag,
                                             String reason, Throwable error, long delaySeconds, int[] data) {
        if (error != null) {
            Logger3.error(error, "%s: %s again in %d s", reason, tag, delaySeconds);
        }
        OneTimeWorkRequest.Builder request = new OneTimeWorkRequest.Builder(job).addTag(tag)
                .setInitialDelay(delaySeconds, TimeUnit.SECONDS);
        if (data != null) {
            request.setInputData(new Data.Builder().putIntArray("data", data).build());
        }
        WorkManager.getInstance(context).enqueue(request.build());
    }
}
