/*
 * Merges the doses read in one pen scan into the stored doses of the pen with the matching serial.
 * syncDoseList is an extension on PenDatabaseSqlLiteImpl. It re-saves that pen's stored doses and
 * saves scanned doses with no stored log as PenDoseEntity rows. It then moves the pen's first and
 * last dose ids to those rows, reports the scan through updatePenInfo, and returns the new doses
 * or null.
 */
package unnamed

import com.jaldalin.penabstractionservice.constants.PenDoseErrors
import com.jaldalin.penabstractionservice.nfc.results.PenDose
import com.torvodor.app.database.pas.PenDoseEntity
import org.apache.commons.lang3.time.FastDateFormat
import org.joda.time.DateTime
import java.util.Comparator
import java.util.Date
import java.util.TimeZone

object DoseSyncCoroutine {

    suspend fun PenDatabaseSqlLiteImpl.syncDoseList(serialAscii: String, doseList: List<PenDose>): List<PenDose>? {

        val currentPen = penDao.queryForAll()?.let { findPenBySerial(it, serialAscii).toPenData() }
        val penId: Int? = penDao.queryForAll()?.let { findPenBySerial(it, serialAscii).penId }
        DebugLog.d("penId=$penId")

        // Get all of the doses for the pen
        val penDoseList = penDoseDao
            .queryForAll()
            .filter { it.getPen()?.penId == penId }
            .sortedWith(DoseEntityComparator())

        val penDoses: Int = penDoseList.size
        DebugLog.d("Total doses %d", penDoses)

        // Every stored dose of this pen is re-prepared and updated, whatever the scan contains.
        penDoseList.forEach {
            it.prepareForSave()
            penDoseDao.update(it)
        }

        // One UTC timestamp serves the whole call, so every scanned dose, even one skipped below,
        // carries the same value.
        val scanTime: String = FastDateFormat
            .getInstance("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", TimeZone.getTimeZone("UTC"), null)
            .format(Date(DateTime.now().millis))

        val newUserLoggedDoseList = mutableListOf<PenDose>()

        for (dose in doseList) {
            val id = dose.doseId

            // Add the current scan time in formatted ISO
            dose.doseScanTimestamp = scanTime

            // Only doses up to 300 with a known pen are looked up
            if (!(dose.amount <= 300f)) continue

            // When penId is null, every scanned dose is skipped here and the call returns null.
            if (penId == null) continue

            if (getDoseLogByDoseId(this, id, penId) == null) {
                // An error with severity 0, 2, 3, 4 or 5 flags the dose invalid: severities [1, 3]
                // flag it, [1] does not. Flagged doses still count as new.
                val invalidDoseErrorIds: List<Int> = listOf(0, 2, 3, 4, 5)

                dose.doseErrors?.forEach { doseError ->
                    if (invalidDoseErrorIds.contains(doseError.severity)) {
                        dose.invalid = true
                    }
                }
                // Keep a list of doses that are not stored yet
                newUserLoggedDoseList.add(dose)
            }
        }

        DebugLog.d("New dose count %d", newUserLoggedDoseList.size)

        if (newUserLoggedDoseList.isNotEmpty()) {
            val updatedPenFromDb = findPenBySerial(penDao.queryForAll(), serialAscii)

            val penDoseEntityList: List<PenDoseEntity> = newUserLoggedDoseList.map { penDoseWs: PenDose ->
                PenDoseEntity(penDoseWs, updatedPenFromDb)
            }

            penDoseEntityList.forEach { penDoseEntity ->
                penDoseEntity.prepareForSave()

                penDoseDao.createOrUpdate(penDoseEntity)
            }

            // The order follows doseList, which syncDoses sorts by ascending doseId, so these are
            // the smallest and largest new ids.
            val earliestThisScan: PenDoseEntity? = penDoseEntityList.firstOrNull()
            val latestThisScan: PenDoseEntity? = penDoseEntityList.lastOrNull()

            latestThisScan?.let { latestDose ->
                updatedPenFromDb.apply {
                    lastDoseId = latestDose.getDoseId().toInt()
                    firstDoseId = earliestThisScan?.getDoseId()?.toInt() ?: 0
                    prepareForSave()
                    penDao.createOrUpdate(this)
                }
            }

            val isFaultingScan: Boolean = penDoseEntityList.any { penLogEntity ->
                penLogEntity.getPenDoseErrors().any { penDoseError ->
                    penDoseError == PenDoseErrors.ST_DOSE_IN_PROGRESS
                            || penDoseError == PenDoseErrors.ST_EXP_END_OF_LIFE
                            || penDoseError == PenDoseErrors.ST_UNRECOVERABLE_ERR
                }
            }
            // Any of these three errors makes the scan report 1 dose: 4 new doses, one of them
            // with ST_DOSE_IN_PROGRESS, report 1.
            val scanLevelDoseCount = when {
                isFaultingScan -> 1
                else -> newUserLoggedDoseList.size
            }

            updatePenInfo(
                name = "pen_scan_success",
                penInfo = currentPen,
                numberOfDoses = scanLevelDoseCount
            )
            return newUserLoggedDoseList
        } else {
            // No new doses
            updatePenInfo(name = "pen_scan_success", penInfo = currentPen, numberOfDoses = 0)
            // With nothing new, success is still reported with 0 doses, and null is returned
            // rather than an empty list.
            return null
        }
    }

    class DoseEntityComparator : Comparator<PenDoseEntity> {
        /**
         * arg1 is compared to arg0, which reverses the natural order: ids 5 and 9 sort as 9, 5.
         */
        override fun compare(arg0: PenDoseEntity, arg1: PenDoseEntity): Int {
            val x = arg1.getDoseId()
            val y = arg0.getDoseId()
            return x.compareTo(y)
        }
    }
}
