package unnamed

import com.torvodor.app.core.App

suspend fun waitForAppCoroutine() {
    val penDatabase = App.penDatabase
    // When penDatabase is null nothing runs and no error is raised.
    if (penDatabase != null) penDatabase.createNotesForUnSetupDoses2()
}
