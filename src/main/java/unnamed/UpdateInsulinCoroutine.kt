/*
 * Updates the insulin brand and type stored for a pen and reports whether the update happened. run
 * logs the request, runs UpdateInsulinTransaction on the IO dispatcher, logs the outcome and
 * returns it. The transaction needs the serial, brand and type all non-null, plus a non-null pen
 * list. It then saves the changed pen, stores the latest upload data again with forceUpload set,
 * and sends a pen_updated notice.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateInsulinCoroutine(val repository: PenDatabaseSqlLiteImpl, val serial: String?, val newInsulinBrand: String?, val newInsulinType: String?) {
    suspend fun run(): Boolean {
        repository.logUpdateRequest("updateDeviceInsulin()", "{serial=$serial, newInsulinBrand=$newInsulinBrand, newInsulinType=$newInsulinType}")
        // Database work leaves the caller's thread, and run resumes with the Boolean once the
        // transaction finishes.
        val result = withContext(Dispatchers.IO) {
            UpdateInsulinTransaction(repository, serial, newInsulinBrand, newInsulinType).run()
        }
        repository.logUpdateResponse("updateDeviceInsulin()", "{result=$result}")
        return result
    }

    class UpdateInsulinTransaction(val repository: PenDatabaseSqlLiteImpl, val serial: String?, val newInsulinBrand: String?, val newInsulinType: String?) {
        fun run(): Boolean {
            // Starts true, so only the two null checks below can turn it false.
            var result = true
            if (serial != null && newInsulinBrand != null && newInsulinType != null) {
                // Get all pens; the needed one is looked up by serial
                val pens = this.repository.penDao.queryForAll()
                if (pens != null) {
                    // Look for the needed pen
                    val serialNo = serial
                    val penEntity = this.repository.findPenBySerial(pens, serialNo)
                    penEntity.insulinBrand = newInsulinBrand
                    penEntity.insulinType = newInsulinType
                    // Both new fields are set before prepareForSave and the createOrUpdate write
                    // that follows.
                    penEntity.prepareForSave()
                    this.repository.penDao.createOrUpdate(penEntity)
                    // The latest upload record is flagged with forceUpload and passed back to
                    // insertUploadData.
                    this.repository.database.insertUploadData(this.repository.database.findLatestUploadData().apply {
                        forceUpload = true
                    })
                    // Announces the change with the pen_updated event, the saved pen's data and
                    // the insulin tag.
                    repository.updatePenInfo("pen_updated", penEntity.toPenData(), "insulin")
                } else {
                    result = false
                }
            } else {
                result = false
            }
            return result
        }
    }
}
