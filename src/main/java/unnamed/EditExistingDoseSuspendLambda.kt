/*
 * Updates a stored pen dose on the IO dispatcher and can rename or retype its pen first. It logs
 * both the request and the outcome.
 */
package unnamed

import com.jaldalin.penabstractionservice.nfc.results.PenDose
import com.torvodor.app.database.pas.PenDoseEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("NestedBlockDepth", "ComplexCondition")
internal suspend fun PenDatabaseSqlLiteImpl.editExistingDoseSuspendLambda(
    dose: PenDose,
    penSerialNumber: String,
    newPenName: String?,
    newPenType: String?
): Boolean {
    logUpdateRequest(
        "editExistingDose()",
        "{dose=$dose}"
    )
    val result = withContext(Dispatchers.IO) {
        var result = false
        // Result stays false only when queryForAll returns null. Otherwise the pen and dose are
        // written and true is returned.
        penDao.queryForAll()?.let { pens ->
            val pen = findPenBySerial(pens, penSerialNumber)
            newPenName?.let { pen.name = newPenName }
            newPenType?.let { pen.insulinType = newPenType }
            // The pen row is written only when at least one new value was given.
            if (newPenName != null || newPenType != null) penDao.update(pen)
            val penDoseEntity = PenDoseEntity(dose, pen)
            penDoseEntity.prepareForSave()
            penDoseDao.update(penDoseEntity)
            result = true
        }
        result
    }
    logUpdateResponse("editExistingDose()", "{result=$result}")
    return result
}
