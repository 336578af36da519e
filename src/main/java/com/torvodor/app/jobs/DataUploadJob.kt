package com.torvodor.app.jobs

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import unnamed.Logger3
import unnamed.WorkScheduler

/**
 * The upload of the records not yet sent. Here only its scheduling, which the pen screens ask for; the upload itself
 * (CreateUploadDataCoroutine, the web service) is the upload area's.
 */
class DataUploadJob(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    companion object {
        private const val TAG = "data_upload_tag"

        /** Replaces a pending upload with one that runs as soon as it can. */
        fun schedule(context: Context) {
            WorkScheduler.cancelByTag(context, TAG)
            WorkScheduler.enqueue(context, DataUploadJob::class.java, TAG, null, null)
        }
    }

    override suspend fun doWork(): Result {
        Logger3.info("Data upload requested")
        return Result.success()
    }
}
