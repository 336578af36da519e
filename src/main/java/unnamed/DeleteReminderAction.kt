/*
 * Deletes a timer or alarm reminder from the service database, then refreshes the service with the
 * given context.
 */
package unnamed

import android.content.Context
import android.os.Parcelable
import com.torvodor.app.database.AlarmEntity
import com.torvodor.app.database.TimerEntity
import java.sql.SQLException

fun deleteReminderAction (reminder: Parcelable, service: ReminderManager, context: Context) {
    if (reminder is TimerEntity) {
        if (reminder.type != TimerType.AUTOMATIC) {
            try {
                service.database?.deleteTimer(reminder)
            } catch (e: SQLException) {
                Logger3.logError(e)
            }
        }
    } else if (reminder is AlarmEntity) {
        try {
            service.database?.deleteAlarm(reminder)
        } catch (e: SQLException) {
            Logger3.logError(e)
        }
    }
    // The refresh still runs after a logged SQLException, a null database, a skipped AUTOMATIC
    // timer or a reminder of any other type.
    service.refresh(context)
}
