/*
 * Looks up the note recorded at the scan time held in a shared reference and shows it on the
 * activity. The database lookup runs in the caller's context, while every display change switches
 * to the main dispatcher. A missing note clears the display. After a lookup failure the exception
 * is only logged and the display is left unchanged.
 */
package unnamed

import com.torvodor.app.database.NoteEntity
import com.torvodor.app.services.EventLogService
import com.torvodor.app.ui.logbook.LogbookDetailActivity
import java.sql.SQLException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

internal class GlucoseSelectedCoroutine(activity: LogbookDetailActivity, scanTime: Ref.ObjectRef<DateTime>) {
   private val activity: LogbookDetailActivity = activity
   private val scanTime: Ref.ObjectRef<DateTime> = scanTime

   suspend fun invokeSuspend() {
      // Clearing the note display happens inside the try, so a database error there is logged too
      val note: NoteEntity? = try {
         // Start and end are both the scan time, so only notes at that exact instant match, and
         // the first one returned is used.
         val first = activity.mAppDatabase.findNotesBetween(scanTime.element, scanTime.element)
            .getOrNull(0)
         if (first == null) {
            withContext(Dispatchers.Main) {
               activity.displayNote(null)
            }
         }
         first
      } catch (e: SQLException) {
         Logger.logException(e)
         null
      }
      // After an SQLException the note is null, so this skips display without ever clearing it.
      if (note != null) {
         withContext(Dispatchers.Main) {
            try {
               LogbookDetailActivity.selectedNote = note
               activity.displayNote(note)
            } catch (e: Throwable) {
               Logger.logError(e, "error loading home fragment fragment")
               // A display failure falls back to a dialog built from the unexpected-reason message
               // and logs a 500 error event.
               val messageRes = ErrorMessages.messageResFor(AccountException.Reason.UNEXPECTED.ordinal, false)
               DialogFactory.create(activity, 0, messageRes, 0, DialogUtils.DISMISS_LISTENER).show()
               EventLogService.logError(activity, 500)
            }
         }
      }
   }
}
