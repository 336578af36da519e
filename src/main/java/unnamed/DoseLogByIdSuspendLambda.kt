/*
 * Fetches the first dose row matching both dose id and pen on the IO dispatcher, logs request and
 * result, and returns it as a PenDose or null.
 */
package unnamed

import com.jaldalin.penabstractionservice.nfc.results.PenDose
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getDoseLogByDoseId(repository: PenDatabaseSqlLiteImpl, doseId: Long, pen: Int): PenDose? {
    repository.logGetRequest("getDoseLogById()","{id=${doseId}}")
    val echoPenDose = withContext(Dispatchers.IO){
        val entity = repository.penDoseDao.queryBuilder().where()
            .eq("doseId",doseId).and()
            .eq("pen",pen)
            .queryForFirst()
        // No match yields null; a matched row failing isValid throws ValidationException rather
        // than being converted.
        if (entity != null) {
            if (!entity.isValid()) {
                throw ValidationException("Invalid row for id ${doseId}")
            } else {
                entity.toPenDose()
            }
        } else {
            null
        }
    }
    repository.logGetResponse("getDoseLogById()","{echoPenDose=$echoPenDose}")
    return echoPenDose;
}
