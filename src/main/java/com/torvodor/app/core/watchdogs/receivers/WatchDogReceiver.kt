/*
 * Answers a watchdog broadcast by running WatchDogBarkCoroutine on the IO dispatcher, when the
 * intent is present and passes isValidBuildIntent. The work runs inside a coroutine launched from
 * a fresh main-thread scope.
 */
package com.torvodor.app.core.watchdogs.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Logger3
import unnamed.WatchDogBarkCoroutine
import unnamed.isValidBuildIntent

class WatchDogReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Logger3.debug("[WatchDog][Receiver] Receiver processing intent with name ${intent?.action}")

        // A null intent or one failing the build check is only logged.
        if(intent != null && isValidBuildIntent(intent)) {
            // onReceive returns right after launch, without waiting for the work to finish.
            CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
                context?.let {
                    // With a null context nothing runs. Otherwise WatchDogBarkCoroutine is created and run
                    // on the IO dispatcher.
                    withContext(Dispatchers.IO) {
                        WatchDogBarkCoroutine(it, intent).invoke()
                    }
                }
            }
        }
    }
}
