/*
 * Sends the sign-out request in the background and, once the server reports success, resets the
 * app state, clears the session and preferences, and restores a blank account id. One
 * companion-level flag and delay track the single job. schedule uses TYPE_MARK_JOB_IN_PROGRESS as
 * a gate unless clearPrevious is set, then resets the delay and replaces any queued worker under
 * one tag. doWork loads its dependencies from App.component, checks the previous token, the config
 * and reachability, and calls deleteAccount. A thrown error raises the delay and queues a delayed
 * rerun, while no network returns Result.retry.
 */
package com.torvodor.app.jobs

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.torvodor.app.core.App
import com.torvodor.app.network.NetworkService
import kotlinx.coroutines.coroutineScope
import unnamed.AlarmPreferences
import unnamed.ConfigStore
import unnamed.Logger
import unnamed.Preconditions
import unnamed.DependencyProvider as Provider2
import unnamed.SessionUtils
import unnamed.ValueHolder2
import unnamed.WorkScheduler

/**
 * Sends the sign-out to the server and, once it succeeds, clears the local session and
 * preferences.
 */
class SignOutUploadJob(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    companion object {

        // Retry state update types
        private const val TYPE_CLEAR_RETRY = 1
        private const val TYPE_UPDATE_RETRY_COUNT = 2
        private const val TYPE_MARK_JOB_IN_PROGRESS = 3
        private const val TYPE_MARK_JOB_COMPLETE = 4

        /**
         * Seconds to wait before the next rerun: 0 until a failure, then 60, doubling to a 3600
         * cap (60, 120, 240, 480, 960, 1920, 3600).
         */
        @Suppress("PropertyName")
        @JvmField
        var retryDelaySeconds: Int = 0
        /**
         * True from scheduling until a run marks it complete; while it is true, schedule with
         * clearPrevious false refuses to queue.
         */
        @JvmField
        var jobInProgress: Boolean = false

        /**
         * Schedule a sign-out upload
         *
         * @param clearPrevious  whether the previous request should be cleared
         */
        fun schedule(context: Context?, clearPrevious: Boolean) {
            // Short-circuit: with clearPrevious true the gate is not consulted. With false, a free
            // slot is claimed here, setting the flag and resetting the delay, and scheduling
            // continues.
            if (!clearPrevious && updateRetryState(TYPE_MARK_JOB_IN_PROGRESS)) {
                Logger.info("Skipping signout upload scheduling because job already running")
                return
            }

            Logger.info("Nimbra Scheduling signout upload job")
            val tag = "signout_upload_tag"
            updateRetryState(TYPE_CLEAR_RETRY)
            // Cancelling the tag first replaces any pending sign-out worker.
            WorkScheduler.cancelByTag(context, tag)
            WorkScheduler.enqueue(context, SignOutUploadJob::class.java, tag, null, null)
        }

        /**
         * The return value matters only for TYPE_MARK_JOB_IN_PROGRESS, where true means another
         * job holds the flag; every other type returns true.
         */
        @Synchronized
        fun updateRetryState(type: Int): Boolean {
            when (type) {
                TYPE_CLEAR_RETRY -> {
                    jobInProgress = true
                    retryDelaySeconds = 0
                    Logger.info("Clear retry count %d", retryDelaySeconds)
                }
                TYPE_UPDATE_RETRY_COUNT -> {
                    if (retryDelaySeconds == 0) {
                        retryDelaySeconds = 60
                    } else {
                        retryDelaySeconds *= 2

                        // Max out at one hour
                        if (retryDelaySeconds > 3600) {
                            retryDelaySeconds = 3600
                        }
                    }
                    Logger.info("Nimbra signout update retry count %d", retryDelaySeconds)
                }
                TYPE_MARK_JOB_IN_PROGRESS -> {
                    if (jobInProgress) {
                        Logger.warn("Job already in progress")
                        return true
                    } else {
                        jobInProgress = true
                        retryDelaySeconds = 0
                        return false
                    }
                }
                TYPE_MARK_JOB_COMPLETE -> {
                    Logger.info("Job upload done")
                    jobInProgress = false
                    return true
                }
            }
            return true
        }
    }

    /**
     * Dependencies are read from App.component on each run; a null reachability provider counts as
     * offline, and a null config store as no config.
     */
    @JvmField
    var connectivityProvider: Provider2<Boolean>? = null
    @JvmField
    var networkProvider: Provider2<NetworkService>? = null
    @JvmField
    var accountIdHolder: ValueHolder2<String>? = null
    @JvmField
    var configFileHolder : ConfigStore? = null
    override suspend fun doWork(): Result = coroutineScope {
        Logger.debug("Nimbra starting method doWork()")
        App.component.also {
            accountIdHolder = it.accountIdSetting.get()
            networkProvider = it.networkServiceProvider
            configFileHolder = it.configStoreProvider.get()
            connectivityProvider = it.networkReachableProvider
        }
        val hasConfigFile = configFileHolder?.hasConfig() ?: false
        // Only whether the token is null is used; no previous token while already signed out means
        // there is nothing to send.
        val hasPreviousUserToken = AlarmPreferences.getPreviousUserToken(applicationContext)
        val isNetworkReachable = connectivityProvider?.get() ?: false
        Logger.info("configFilePresent: $hasConfigFile, hasPreviousUserToken: ${hasPreviousUserToken != null}, isNetworkReachable: $isNetworkReachable")


        if (hasPreviousUserToken == null && App.appState.isSignedOut()) {
            updateRetryState(TYPE_MARK_JOB_COMPLETE)
            Result.success()
        } else if (!hasConfigFile) {
            // no config file means we can't do anything

        } else if (isNetworkReachable) {
                try {
                    // A null call or a non-SUCCESSFUL outcome is not retried; the run falls
                    // through to mark complete and returns success.
                    val call = networkProvider?.get()?.deleteAccount()
                    if (call != null) {
                        val response = call.execute()
                        if (response === NetworkService.Outcome.SUCCESSFUL) {
                            val appState = App.appState
                            // Resets the delay before local state is cleared; the flag this sets
                            // is released by TYPE_MARK_JOB_COMPLETE below.
                            updateRetryState(TYPE_CLEAR_RETRY)
                            appState.setState(3)

                            SessionUtils.clearSession(applicationContext, true)
                            Preconditions.clearPreferences(applicationContext)

                            // Make sure the account id is set
                            if (accountIdHolder?.get().isNullOrBlank()) {
                                Logger.info("accountId isNullOrBlank... Setting shared preference now")
                                accountIdHolder?.set(networkProvider?.get()?.loadUserProfile()?.execute()?.domainData ?: "")
                            }

                            updateRetryState(TYPE_MARK_JOB_COMPLETE)

                            Logger.debug("""
                                        Finished signOut:
                                        previousUserToken=${AlarmPreferences.getPreviousUserToken(applicationContext)}
                                        currentUserToken=${AlarmPreferences.getCurrentUserToken(applicationContext, true)}
                                    """.trimIndent())
                        } else {
                            Logger.warn("NetworkService did not complete successfully; response=$response")
                        }
                    }

                } catch (t: Throwable) {
                    // Catches any throwable, including one from the profile fetch after a
                    // successful delete.
                    Logger.info("Upload failed: ${t.message} -> ${t.cause}")
                    updateRetryState(TYPE_UPDATE_RETRY_COUNT)

                    Logger.info("Nimbra signout retry delay of %d seconds", retryDelaySeconds)
                    // Queues a rerun under the same tag after retryDelaySeconds. Execution then
                    // reaches the completion step, which frees the flag but keeps the delay so the
                    // next failure doubles it.
                    WorkScheduler.enqueueDelayed(applicationContext, SignOutUploadJob::class.java, "signout_upload_tag", "signout.delete() failure", t, retryDelaySeconds.toLong())
                }
        } else {
            // Only the offline path asks WorkManager to retry this run; it returns before the
            // completion step, leaving the flag set.
            Logger.info("No network, retry")
            return@coroutineScope Result.retry()
        }

        // make sure this gets marked as complete
        updateRetryState(TYPE_MARK_JOB_COMPLETE)

        Result.success()
    }
}
