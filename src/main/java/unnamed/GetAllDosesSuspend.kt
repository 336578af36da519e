/*
 * Loads one pen's doses by serial on the IO dispatcher, ordered by timestampUTC ascending or
 * descending, validating and converting each row, and logs both the request and the returned list.
 */
package unnamed

import com.jaldalin.penabstractionservice.nfc.results.PenDose
import com.j256.ormlite.stmt.SelectArg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PenDatabaseSqlLiteImpl.getAllDoses(serial: String?, ascending: Boolean): List<PenDose> {
    logGetRequest("getAllDoses()", "{serial=$serial}")
    return withContext(Dispatchers.IO) {
        val foundPen = penDao.queryForEq("serial", SelectArg(serial))
        // An unknown serial throws PenNotFoundException rather than returning an empty list.
        if (foundPen.isEmpty()) {
            throw PenNotFoundException("Pen with serial $serial does not exist")
        } else {
            val query = penDoseDao.queryBuilder()
            query.where().eq("pen", foundPen[0])
            query.orderBy("timestampUTC", ascending)
            val resultDoses = query.query()
            val doses: MutableList<PenDose> = ArrayList()
            for (de in resultDoses) {
                // A single invalid row aborts the whole call, so no partial list is ever returned.
                if (!de.isValid()) {
                    val m = "Bad dose row"
                    throw ValidationException(m)
                }
                doses.add(de.toPenDose())
            }
            doses
        }
    }.also {
        logGetResponse("getAllDoses()",
            "{echoPenDoses=$it}")
    }
}
