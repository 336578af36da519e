/*
 * Finds the latest valid dose of the same pen that is no later than a given dose, or returns that
 * dose itself if there is none. It finds the pen id by matching the serial number against all
 * pens. It then loads every dose on the IO dispatcher and filters and sorts them in memory. Errors
 * are logged and rethrown.
 */
package unnamed

import com.torvodor.app.database.pas.PenDoseEntity
import com.torvodor.app.database.pas.PenEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PenDatabaseSqlLiteImpl.fetchValidDoseBefore(
        pen: PenEntity?,
        doseEntity: PenDoseEntity
): PenDoseEntity {
    // Only doses with one of these status codes count as valid.
    val statusList = listOf(1, 3, 4)

    // The serial number comes from the explicit pen first, then from the dose's own pen.
    val serialNumber = pen?.serialNumber ?: doseEntity.pen?.serialNumber
    val loggingParams = "{serial=" + serialNumber + "}"
    logGetRequest("fetchValidDoseBefore()", loggingParams)

    return withContext(Dispatchers.IO) {
        try {
            val allPenEntity = penDao.queryForAll()

            val foundDose = allPenEntity.find { it.serialNumber == serialNumber }?.id
            if (foundDose != null) {
                Logger.log(StringUtil.labeled(foundDose, "penId"))
            }

            val penDoseEntities: List<PenDoseEntity> = penDoseDao.queryForAll()

            val filteredEntities = penDoseEntities
                    .asSequence()
                    .filter { it.penId == foundDose }
                    .filter { it.timestamp <= doseEntity.timestamp }
                    .filter { it.id != doseEntity.id }
                    .sortedWith(DoseDateComparator())
                    .filter { statusList.contains(it.status) }
                    .toList()

            // The list is sorted ascending by dose date, so the last element is the latest valid
            // dose.
            return@withContext if (filteredEntities.isEmpty()) doseEntity else filteredEntities[filteredEntities.size - 1]
        } catch (e: Exception) {
            Logger.logException(e)
            throw e
        }
    }
}
