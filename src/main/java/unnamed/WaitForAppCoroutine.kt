/*
 * Creates notes for unset-up doses when the pen service's database exists.
 */
package unnamed

import com.torvodor.app.core.App

suspend fun waitForAppCoroutine() {
    val penDatabase = App.penService?.database
    if (penDatabase != null) penDatabase.createNotesForUnSetupDoses()
}
