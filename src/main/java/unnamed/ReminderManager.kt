package unnamed

import android.content.Context

/**
 * Keeps the reminders of the reminders list: their database, and a refresh after a change.
 */
class ReminderManager(var database: AppDatabaseDao?) {
    fun refresh(context: Context) {
        ReminderUpdater().update(context)
    }
}
