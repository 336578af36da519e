/*
 * Uploads the user's accept or reject answer for one of three consent kinds to the server in the
 * background, with a separate retry slot for each kind. schedule stores the answer in shared
 * preferences unless it is a retry, resets that kind's slot, forces a data upload, and replaces
 * any queued worker for the kind with one that carries the kind's ordinal. doWork reads that
 * ordinal back, looks up the pending preference and the stored agreement, and sends a
 * ConsentRequest only when the network is reachable. A successful send sets the preference to
 * "no"; a thrown error raises the slot's delay and schedules a delayed rerun.
 */
package com.torvodor.app.jobs

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.torvodor.app.agreements.models.AgreementModel
import com.torvodor.app.core.App
import com.torvodor.app.database.AppDatabaseImpl
import com.torvodor.app.network.NetworkService
import kotlinx.coroutines.coroutineScope
import unnamed.AgreementStatus
import unnamed.AgreementType
import unnamed.ConsentRequest
import unnamed.Logger
import unnamed.DependencyProvider as Provider2
import unnamed.SharedPreferencesHelper
import unnamed.Utils
import unnamed.WorkScheduler

/**
 * Runs as a WorkManager coroutine worker; the companion arrays are process-wide, shared by every
 * instance, and indexed by ConsentType.ordinal.
 */
class ConsentResponseUploadJob(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    companion object {

        // Retry state update types
        private const val TYPE_CLEAR_RETRY = 1
        private const val TYPE_UPDATE_RETRY_COUNT = 2
        private const val TYPE_MARK_JOB_IN_PROGRESS = 3
        private const val TYPE_MARK_JOB_COMPLETE = 4

        /**
         * Retry delay in seconds per consent kind (HIPAA 0, RWE 1, PEN 2); it stays 0 until the
         * first failed upload.
         */
        @Suppress("PropertyName")
        @JvmField
        var retryDelays = intArrayOf(0, 0, 0)
        /**
         * Per-kind in-progress flag, indexed the same way; TYPE_CLEAR_RETRY sets it, and
         * completion or a failed upload clears it.
         */
        @JvmField
        var jobInProgress = booleanArrayOf(false, false, false)
        /**
         * WorkManager tags in ordinal order, so HIPAA uses the first and PEN the last; schedule
         * cancels by this tag before enqueuing.
         */
        @JvmField
        var uploadTags = arrayOf("hipaa_upload_tag", "rwe_upload_tag", "pen_upload_tag")

        /**
         * @param isRetry
         * true if this comes from a retry, in which case the stored status is kept
         */
        fun schedule(context: Context?, consentType: ConsentType, consentAccepted: Boolean, isRetry: Boolean) {
            Logger.info("Nimbra Scheduling consent upload job: $consentType")

            var preference = ""
            // Each kind has its own key, whose value is "accept", "reject", or "no" once uploaded;
            // a missing key reads as empty.
            val prefKey = when (consentType) {
                ConsentType.RWE -> "rwe_consent_upload_requested"
                ConsentType.HIPAA -> "hipaa_consent_upload_requested"
                ConsentType.PEN -> "pen_consent_upload_requested"
            }

            // If this is coming from a retry situation, we shouldn't override the status
            if (isRetry) {
                // A retry goes ahead only while a stored answer still awaits upload; "no" or a
                // missing key returns before retry state is touched.
                preference = SharedPreferencesHelper.getPreferences(context, false)?.getString(prefKey, "") ?: ""
                if (preference == "no" || preference.isEmpty()) {
                    Logger.info("No upload pending for %s", consentType)
                    return
                }
            } else {
                // A fresh call overwrites the pending value, so a later choice replaces an answer
                // that has not been uploaded yet.
                val setOrClear = if (consentAccepted) "accept" else "reject"
                SharedPreferencesHelper.getEditor(context, false )?.putString(prefKey, setOrClear)?.apply()
            }

            // Resets the slot's delay to 0 and marks it in progress before the worker is queued.
            updateRetryState(TYPE_CLEAR_RETRY, consentType.ordinal)
            // doWork expects this ordinal at index 0 of its int array input.
            val args = IntArray(1).apply {
                set(0, consentType.ordinal)
            }

            // Force a data upload
            context?.also { ctx ->
                val appDatabase = App.from(ctx)?.appDatabase
                // Only an AppDatabaseImpl is handled: its latest upload record is flagged
                // forceUpload and written back. A null context skips this step and the
                // DataUploadJob scheduling.
                if (appDatabase is AppDatabaseImpl) {
                    appDatabase.findLatestUploadData().also {
                        it.forceUpload = true
                        appDatabase.insertUploadData(it)
                    }
                }
                DataUploadJob.schedule(ctx)
            }

            // Replace any pending job for this consent type
            val tag = uploadTags[consentType.ordinal]
            // Cancelling first means a repeated call replaces the queued worker for this kind
            // instead of adding a second one.
            WorkScheduler.cancelByTag(context, tag);
            WorkScheduler.enqueueWithData(context, ConsentResponseUploadJob::class.java, tag, null, null, args);
        }

        /**
         * Synchronized on the companion, so schedule and running workers update a slot atomically;
         * i must be 0 to 2, or the array access throws.
         */
        @Synchronized
        fun updateRetryState(type: Int, i: Int) {
            when (type) {
                TYPE_CLEAR_RETRY -> {
                    jobInProgress[i] = true
                    retryDelays[i] = 0
                    Logger.debug("Clear retry count %d", retryDelays[i])
                }
                // Backoff sequence: 0 becomes 60, then each failure doubles the delay up to a cap
                // of 3600, giving 60, 120, 240, 480, 960, 1920, 3600, 3600.
                TYPE_UPDATE_RETRY_COUNT -> {
                    if (retryDelays[i] == 0) {
                        retryDelays[i] = 60
                    } else {
                        retryDelays[i] *= 2

                        // Max out at one hour
                        if (retryDelays[i] > 3600) {
                            retryDelays[i] = 3600
                        }
                    }
                    Logger.info("Nimbra Update hipaa retry count %d", retryDelays[i])
                }
                // Leaves state unchanged if the flag is already set; a type value that matches no
                // branch does nothing.
                TYPE_MARK_JOB_IN_PROGRESS -> {
                    if (jobInProgress[i]) {
                        Logger.warn("Job already in progress")
                        return
                    }
                    jobInProgress[i] = true
                }
                // Clears both the flag and the delay, so the next failure starts again at 60
                // seconds.
                TYPE_MARK_JOB_COMPLETE -> {
                    Logger.info("Job upload done (%d)", i)
                    jobInProgress[i] = false
                    retryDelays[i] = 0
                }
            }
        }
    }

    /**
     * The ordinals index the companion arrays and are passed to the worker, so reordering the
     * constants changes which tag, slot and preference key a queued job uses.
     */
    enum class ConsentType { HIPAA, RWE, PEN }

    /**
     * Filled from App.component at the start of doWork; a null provider counts as unreachable.
     */
    @JvmField
    var connectivityProvider: Provider2<Boolean>? = null
    @JvmField
    var networkProvider: Provider2<NetworkService>? = null


    override suspend fun doWork(): Result = coroutineScope {
        Logger.debug("Nimbra consent upload starting method doWork()")
        App.component.also {
            networkProvider = it.networkServiceProvider
            connectivityProvider = it.networkReachableProvider
        }

        // A missing array or a -1 fails the job without touching the slot's retry state.
        val dataArray = inputData.getIntArray("data")
        val i = dataArray?.get(0) ?: -1
        if (i == -1) {
            Logger.warn("Missing arguments to upload job")
            return@coroutineScope Result.failure()
        }

        val isNetworkReachable: Boolean = connectivityProvider?.get() ?: false

        var prefKey: String? = null
        // Defaults to HIPAA; each branch maps the local kind to the server's request type.
        var consentType = ConsentRequest.ConsentType.HIPAA
        var pref  = ""
        if (i == ConsentType.RWE.ordinal) {
            prefKey = "rwe_consent_upload_requested"
            consentType = ConsentRequest.ConsentType.REAL_WORLD_EVIDENCE
        } else if (i == ConsentType.HIPAA.ordinal) {
            prefKey = "hipaa_consent_upload_requested"
            consentType = ConsentRequest.ConsentType.HIPAA
        } else if (i == ConsentType.PEN.ordinal) {
            prefKey = "pen_consent_upload_requested"
            consentType = ConsentRequest.ConsentType.NOVO_PRODUCT_SHARING
        }

        if (prefKey != null) {
            pref =
                SharedPreferencesHelper.getPreferences(applicationContext, false)?.getString(prefKey, "") ?: ""
        }

        // Starts at 3; a pending "accept" keeps 3, and any other pending value, such as "reject",
        // gives 4.
        var consentLocalStatus: Int = 3
        var consentModel: AgreementModel? = null
        if (i == ConsentType.RWE.ordinal) {
            consentModel = App.agreementStore.getAgreement(AgreementType.RWE)
        } else if (i == ConsentType.HIPAA.ordinal) {
            consentModel = App.agreementStore.getAgreement(AgreementType.HIPAA)
        } else if (i == ConsentType.PEN.ordinal) {
            consentModel = App.agreementStore.getAgreement(AgreementType.NOVO)
        }
        // With nothing pending, the network is skipped and control falls through to mark the slot
        // complete.
        if (pref == "no" || pref.isEmpty()) {
            Logger.info("No upload pending for %s", i)
        } else {
            consentLocalStatus = if (pref == "accept") 3 else 4
            Logger.info("Consent type: $consentType, status: ${Utils.toConsentStatus(consentLocalStatus)}")
            if (consentLocalStatus == 2) {
                Result.retry()
            } else if (isNetworkReachable) {
                // Only attempt update if network is reachable
                val consentRequest = consentModel?.let {
                    ConsentRequest(
                        it.status == AgreementStatus.ACCEPTED,
                        consentType
                    )
                }

                try {
                    val call = networkProvider?.get()?.updateSettings(consentRequest)
                    // A null call leaves the preference pending and falls through to the
                    // completion step.
                    if (call != null) {
                        call.execute()
                        Logger.info(
                            "Successful upload of consent to Nimbra: %s %s",
                            consentType.toString(),
                            Utils.toResponseStatus(consentLocalStatus)
                        )
                        // Clearing and then completing leaves the flag false and the delay at 0.
                        updateRetryState(TYPE_CLEAR_RETRY, i)
                        updateRetryState(TYPE_MARK_JOB_COMPLETE, i)
                        // Writing "no" makes a later schedule with isRetry true return without
                        // queuing another upload.
                        prefKey?.also { k ->
                            SharedPreferencesHelper.getEditor(applicationContext, false)?.also {
                                it.putString(k, "no")
                                it.apply()
                            }
                        }
                    }

                } catch (t: Throwable) {

                    // Record the failure and schedule a retry
                    updateRetryState(TYPE_UPDATE_RETRY_COUNT, i)
                    // After the update, the delay is 60 on a first failure, 120 on the next, and
                    // so on.
                    Logger.info("Consent retry delay of %d seconds (%d)", retryDelays[i], i)
                    val args = IntArray(1)
                        .apply {
                            this[0] = i
                        }
                    // The rerun reuses the same tag and the same ordinal input, and waits
                    // retryDelays[i] seconds.
                    WorkScheduler.scheduleRetryWithData(applicationContext, ConsentResponseUploadJob::class.java, uploadTags[i], "ConsentResponseUploadJob.delete() failure", t, retryDelays[i].toLong(), args)
                    // Release the in-progress flag but keep the delay so the next failure doubles it.
                    synchronized(Companion) { jobInProgress[i] = false }
                    // Returning success stops WorkManager from retrying this run itself; the
                    // delayed job scheduled above takes over, and the completion step below is
                    // skipped.
                    return@coroutineScope Result.success()
                }
            }
        }
        // Every path except missing input and a failed upload reaches this line, so the in-progress flag is released.
        updateRetryState(TYPE_MARK_JOB_COMPLETE, i)
        Result.success()
    }

}
