/*
 * Handles a watchdog broadcast by finding the watchdog registered under the intent's action,
 * resetting it and waking it with the manager's context. Returns null when the app or its watchdog
 * manager is unavailable, and Unit once the broadcast is handled.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.torvodor.app.core.App

class WatchDogBarkCoroutine(private val context: Context, private val intent: Intent) {

    suspend operator fun invoke(): Unit? {

        Logger3.info("[WatchDog][Receiver] Doing it on a different thread")

        val app = App.from(context) ?: return null

        val watchDogManager: WatchdogManager = app.watchDogManager ?: return null

        val watchDogType = intent.action

        Logger3.info("[Watchdog] Received bark from $watchDogType")

        // An action with no registered watchdog throws instead of returning null.
        if (!watchDogManager.watchdogs.containsKey(watchDogType))
            throw Exception("Watchdog [$watchDogType] doesn't exist")

        val watchDog = watchDogManager.watchdogs[watchDogType]

        watchDog?.let { dog ->

            Logger3.debug("[Watchdog] [$watchDogType] barking after last pet [${dog.name}]")

            dog.resetState()
            dog.wake(watchDogManager.context)
        }

        return Unit
    }
}
