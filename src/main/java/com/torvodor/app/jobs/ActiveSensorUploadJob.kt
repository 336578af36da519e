/*
 * Uploads the active sensor registration with exponential backoff on failure, tracking progress in
 * two companion fields shared by every worker instance and scheduler call. scheduleUpload claims
 * the in-progress flag through updateUploadState(3), marks the upload active with (1) and enqueues
 * a fresh tagged job. doWork checks config, connection, sensor value, reachability and account
 * mode, calls registerActiveDevice, and on success clears the stored value and resets state with
 * (4). On failure it grows the delay with (2) and enqueues a delayed job itself, leaving the flag
 * set so scheduleUpload won't enqueue another meanwhile.
 */
package com.torvodor.app.jobs

import android.content.Context
import android.content.Intent
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.torvodor.app.core.App
import com.torvodor.app.network.NetworkService
import kotlinx.coroutines.coroutineScope
import kotlin.NoWhenBranchMatchedException as ConfigLoadException
import unnamed.ConfigStore
import unnamed.Logger
import unnamed.DependencyProvider as Provider
import unnamed.ValueHolder2
import unnamed.WorkScheduler

class ActiveSensorUploadJob(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    companion object {
        /**
         * Seconds before the next retry; 0 means no failure is outstanding, which type 1 uses to
         * decide whether the UI must hear that the status changed.
         */
        var retryDelaySeconds: Int = 0
        /**
         * Set by types 1 and 3 and cleared by type 4; while it is true, scheduleUpload skips
         * enqueuing.
         */
        var uploadInProgress: Boolean = false
        fun scheduleUpload(context: Context) {
            if (App.accountState.isAccountless()) {
                Logger.debug("Skipping active sensor upload, in account-less mode")
                return
            }

            // Schedule only if no upload job is already in progress
            if (!updateUploadState(3, context)) {
                Logger.debug("DevTrace Scheduling active sensor upload job")
                // Type 3 has already set the flag; type 1 also resets the backoff and broadcasts
                // if a failure delay was recorded.
                updateUploadState(1, context)
                // Cancelling first leaves a single job under this tag, replacing any delayed retry
                // that was still waiting.
                WorkScheduler.cancelByTag(context, "active_sensor_upload_tag")
                WorkScheduler.enqueue(context, ActiveSensorUploadJob::class.java, "active_sensor_upload_tag", "ActiveSensorUpload failure", null)
            } else {
                Logger.debug("Skipping active sensor upload scheduling because job already running")
            }
        }

        /**
         * Synchronized on the companion, so the check-and-set of type 3 and the read-modify-write
         * of type 2 cannot interleave between callers. Only type 3's return value carries meaning
         * (true means a job is already running); any other type code throws.
         */
        @Synchronized fun updateUploadState(type: Int, context: Context): Boolean {
            when (type) {
                1 -> {
                    uploadInProgress = true
                    // Notify the UI if it's uninformed the job is active.
                    // Occurs only when status of upload failing changes to uploading
                    if (retryDelaySeconds != 0) {
                        Logger.debug("Notify UI it may need to update icons")
                        context.sendBroadcast(Intent("com.jaldalin.app.gb.action.UPLOAD_STATUS_CHANGE"))
                    }
                    retryDelaySeconds = 0
                    Logger.debug("Clear retry count %d", retryDelaySeconds)
                    return true
                }
                2 -> {
                    // The first failure starts at 60 seconds and broadcasts once. Later failures
                    // double the delay: 60, 120, 240, 480, 960, 1920, then 3840 is capped to 3600
                    // on the seventh failure.
                    if (retryDelaySeconds == 0) {
                        retryDelaySeconds = 60
                        // Notify UI job is idle/failing
                        context.sendBroadcast(Intent("com.jaldalin.app.gb.action.UPLOAD_STATUS_CHANGE"))
                    } else {
                        retryDelaySeconds *= 2
                        if (retryDelaySeconds > 3600) retryDelaySeconds = 3600
                    }
                    Logger.debug("DevTrace Update retry count %d", retryDelaySeconds)
                    return true
                }
                3 -> {
                    // Test-and-set: false goes only to the caller that flips the flag from false
                    // to true.
                    if (uploadInProgress) {
                        Logger.warn("Job already in progress")
                        return true
                    }

                    uploadInProgress = true
                    return false
                }
                4 -> {
                    Logger.debug("Job upload done")
                    // Resetting the delay to 0 means the next failure starts again at 60 seconds.
                    uploadInProgress = false
                    retryDelaySeconds = 0
                    return true
                }
                else -> throw ConfigLoadException()
            }
        }
    }

    var networkService: Provider<NetworkService>? = null
    var configStore: ConfigStore? = null
    var userToken: ValueHolder2<String>? = null
    var networkReachable: Provider<Boolean>? = null

    override suspend fun doWork(): Result = coroutineScope {
        Logger.info("DevTrace starting method doWork()")
        // Dependencies are read from the app component on every run; the serialNumberProvider
        // holder is the value this job uploads and later clears.
        App.component.run {
            networkService = networkServiceProvider
            configStore = configStoreProvider.get()
            userToken = serialNumberProvider.get()
            networkReachable = networkReachableProvider
            val configFilePresent = configStore?.hasConfig() == true
            val userIsLoggedIn: Boolean = networkService?.get()?.isConnected ?: false
            val hasActiveSensor = userToken?.isSet() ?: false
            val isNetworkReachable: Boolean = networkReachable?.get() ?: false
            val accountLess = App.accountState.isAccountless()
            Logger.debug("configFilePresent: $configFilePresent")
            Logger.debug("userIsLoggedIn: $userIsLoggedIn")
            Logger.debug("hasActiveSensor: $hasActiveSensor")
            Logger.debug("isNetworkReachable: $isNetworkReachable")
            // shouldUpload is only logged; the branches below test the same conditions separately.
            val shouldUpload = configFilePresent and userIsLoggedIn and hasActiveSensor and isNetworkReachable and !accountLess
            Logger.debug("Will perform upload: $shouldUpload")
            // If config, connection or account mode fails, no upload is attempted and the final
            // reset clears the flag.
            if (configFilePresent and userIsLoggedIn and !accountLess) {
                if (hasActiveSensor) {
                    Logger.debug("[LV] Active sensor found")
                    if (isNetworkReachable) {
                        Logger.debug("[LV] Assigning disposable")
                        try {
                            // If the service is unavailable the call is null, and the upload is
                            // skipped without error, falling through to the final reset.
                            val upload = networkService?.get()?.registerActiveDevice(userToken?.get())
                            if (upload != null) {
                                upload.execute()
                                Logger.debug("DevTrace successful upload of sensor")
                                // Marking type 1 before type 4 broadcasts a status change when a
                                // retry delay was pending; then both fields reset.
                                updateUploadState(1, applicationContext)
                                // The stored value is cleared only after execute() returns without
                                // throwing.
                                userToken?.clear()
                                updateUploadState(4, applicationContext)
                                App.accountState.setStatus(2)
                                // Success, fall through
                            }
                        } catch (e: Throwable) {
                            Logger.error(e,"[LV] Error, Scheduling Retry")
                            if (App.accountState.isAccountless()) {
                                Logger.debug("Skipping active sensor upload, in account-less mode")
                                uploadInProgress = true
                            } else {
                                // Set up job to retry at a later time
                                updateUploadState(2, applicationContext)
                                Logger.debug("DevTrace Active sensor retry delay of %d seconds", retryDelaySeconds)
                                WorkScheduler.enqueueDelayed(applicationContext,
                                    ActiveSensorUploadJob::class.java,
                                    "active_sensor_upload_tag",
                                    "activeSensorToUpload.delete() failure", e,
                                    retryDelaySeconds.toLong())
                                // Returns success because the retry is scheduled here with the
                                // backoff delay. Returning early skips the reset below, so
                                // uploadInProgress stays true until the retry runs.
                                return@coroutineScope Result.success()
                            }
                        }
                    }
                } else {
                    Result.retry()
                }
            }
            // Every path that reaches here clears the in-progress flag, so scheduleUpload can
            // enqueue again.
            updateUploadState(4, applicationContext)
        }

        // This is the value of the coroutineScope block for every path that did not return early.
        Result.success()
    }
}
