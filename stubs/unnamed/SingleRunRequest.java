package unnamed;

import androidx.work.ListenableWorker;

/** Stand-in for WorkManager's one-time work request (OneTimeWorkRequest), built on the copy `WorkRequest`. */
public final class SingleRunRequest extends WorkRequest {
    public SingleRunRequest(Builder builder) {
        super(builder.id, builder.spec, builder.tags);
    }

    public static final class Builder extends WorkRequest.Builder<Builder, SingleRunRequest> {
        public Builder(Class<? extends ListenableWorker> workerClass) {
            super(workerClass);
        }
    }
}
