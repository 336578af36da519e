/*
 * Deletes every pen row on the IO dispatcher, then sends a pen_removed update for each pen read
 * beforehand. It logs the request and response and returns the deleted row count, or -1 on
 * SQLException.
 */
package unnamed

import com.jaldalin.penabstractionservice.nfc.results.PenData
import java.sql.SQLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PenDatabaseSqlLiteImpl.deleteAllDevices(): Int {
    logDeleteRequest("deleteAllDevices()")

    // Read the pens before deleting them so a removal event can be sent for each one
    val pendingPens: ArrayList<PenData>? = getAllDevices()
    val numRowsUpdated = withContext(Dispatchers.IO) {
        try {
            val numRowsUpdated = penDao.deleteBuilder().delete()
            // Updates run only after the delete succeeds; if getAllDevices returned null, no
            // updates are sent.
            pendingPens?.forEach { pen ->
                updatePenInfo("pen_removed", pen)
            }
            numRowsUpdated
        } catch (e: SQLException) {
            Logger.log(e, "Error deleting penDao table")
            -1
        }
    }
    logDeleteResponse(
        "deleteAllDevices()",
        "{numRowsUpdated=$numRowsUpdated}"
    )
    return numRowsUpdated
}
