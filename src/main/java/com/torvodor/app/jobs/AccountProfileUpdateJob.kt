/*
 * Runs as a WorkManager coroutine worker that refreshes the stored account profile from the
 * network. doWork loads its dependencies from App.component. It then checks reachability and
 * App.authToken before calling loadUserProfile and writing the returned domainData into the
 * accountIdSetting holder. No network, no service instance, or any thrown error returns
 * Result.retry so WorkManager runs it again; an empty token counts as nothing to do.
 */
package com.torvodor.app.jobs

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.torvodor.app.core.App
import com.torvodor.app.network.NetworkService
import kotlinx.coroutines.coroutineScope
import unnamed.Logger
import unnamed.DependencyProvider as Provider
import unnamed.StringUtil
import unnamed.ValueHolder2

class AccountProfileUpdateJob(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    companion object {}

    var networkService: Provider<NetworkService>? = null
    var networkReachable: Provider<Boolean>? = null
    var userToken: ValueHolder2<String>? = null

    override suspend fun doWork(): Result = coroutineScope {
        Logger.debug("Starting Account Profile Update Job...")
        // These fields are assigned at the start of every run, so they are null until doWork
        // executes.
        App.component.also {
            networkService = it.networkServiceProvider
            networkReachable = it.networkReachableProvider
            userToken = it.accountIdSetting.get()
        }

        if (networkReachable?.get() != true) {
            Logger.debug("Network not found, retrying...")
            return@coroutineScope Result.retry()
        }
        // The check is on App.authToken, not on the userToken holder; when it is empty the job
        // finishes as success and is not retried.
        if (!StringUtil.isNotEmpty(App.authToken)) {
            Logger.debug("No user token set, returning successful...")
            Result.success()
        } else {
            val service = networkService?.get()
            if(service == null) {
                Logger.debug("Retrying... Cannot get network service instance...")
                return@coroutineScope Result.retry()
            }

            try {
                // execute() blocks this coroutine until the call completes; any exception it
                // throws goes to the catch below and leads to a retry.
                val profile = service.loadUserProfile().execute()
                userToken?.set(profile.domainData)

                Logger.debug("Success! Account information updated...")
                Result.success()
            } catch (e: Throwable) {
                Logger.logException(e)
                Result.retry()
            }
        }
    }
}
