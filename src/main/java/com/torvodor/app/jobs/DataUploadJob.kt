package com.torvodor.app.jobs

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.torvodor.app.core.App
import com.torvodor.app.database.UploadDataSentEntity
import com.torvodor.app.network.NetworkService
import com.torvodor.app.services.UniversalUploadFactory
import com.torvodor.app.upload.UniversalUpload
import kotlinx.coroutines.coroutineScope
import unnamed.AppDatabaseDao
import unnamed.CreateUploadDataCoroutine
import unnamed.DependencyProvider
import unnamed.Logger3
import unnamed.SensorSessionApi
import unnamed.WorkScheduler

/**
 * Sends every record not yet sent in one upload and, once the server has it, stores the upload record with its
 * marks raised to what was sent. A failed upload tries again later: 60 s after the first failure, doubling up to an
 * hour, back to 60 s once one succeeds.
 */
class DataUploadJob(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    companion object {
        private const val TAG = "data_upload_tag"

        @JvmField
        var retryDelaySeconds: Int = 0

        /** Replaces a pending upload with one that runs as soon as it can. */
        fun schedule(context: Context) {
            WorkScheduler.cancelByTag(context, TAG)
            WorkScheduler.enqueue(context, DataUploadJob::class.java, TAG, null, null)
        }

        /** The upload could not be built: the marks are not stored, so the same records go on the next try. */
        fun handleCreateError(job: DataUploadJob, sentIds: UploadDataSentEntity) {
            Logger3.warn("Upload not created, the records above the stored marks stay unsent (force %s)", sentIds.forceUpload)
            retryLater(job.applicationContext, "DataUploadJob create failure", null)
        }

        @Synchronized
        private fun retryLater(context: Context, reason: String, error: Throwable?) {
            retryDelaySeconds = if (retryDelaySeconds == 0) 60 else minOf(retryDelaySeconds * 2, 3600)
            WorkScheduler.enqueueDelayed(context, DataUploadJob::class.java, TAG, reason, error, retryDelaySeconds.toLong())
        }
    }

    var glucoseReaderProvider: DependencyProvider<SensorSessionApi>? = null
    var databaseDao: AppDatabaseDao? = null
    var uploadFactory: UniversalUploadFactory? = null
    var networkService: DependencyProvider<NetworkService>? = null

    override suspend fun doWork(): Result = coroutineScope {
        databaseDao = App.from(applicationContext)?.appDatabase
        glucoseReaderProvider = App.sasProvider
        uploadFactory = App.uploadFactory
        networkService = App.networkServiceProvider
        val dao = databaseDao
        val service = networkService?.get()
        if (dao == null || service == null || !service.isConnected) {
            Logger3.info("Upload skipped: no database, web service or session")
            return@coroutineScope Result.success()
        }
        val sentIds = dao.findLatestUploadData()
        // null: nothing to send, or the upload could not be built (handleCreateError has run)
        val upload = CreateUploadDataCoroutine(this@DataUploadJob, sentIds).invoke(this) as UniversalUpload?
            ?: return@coroutineScope Result.success()
        try {
            service.uploadData(upload, applicationContext).execute()
        } catch (e: Throwable) {
            retryLater(applicationContext, "DataUploadJob upload failure", e)
            return@coroutineScope Result.success()
        }
        retryDelaySeconds = 0
        sentIds.forceUpload = false
        dao.insertUploadData(sentIds)
        UploadDataSentEntity.logSentIds(sentIds)
        // A segmented upload left records behind: the next part goes at once (this run is not cancelled by its tag).
        if (sentIds.uploadRecorded) {
            WorkScheduler.enqueue(applicationContext, DataUploadJob::class.java, TAG, null, null)
        }
        Result.success()
    }

    fun logError(source: String, error: Throwable) {
        Logger3.error(error, "Upload data: loading %s failed", source)
    }
}
