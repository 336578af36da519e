/*
 * Renames the pen with the given serial on the IO dispatcher and saves it. It then flags the
 * latest upload record for a forced upload and reports the pen update, logging the request and the
 * boolean result.
 */
package unnamed

import com.torvodor.app.database.AppDatabaseImpl
import com.torvodor.app.database.UploadDataSentEntity
import com.torvodor.app.database.pas.PenEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateDeviceNameCoroutine(
    data: PenDatabaseSqlLiteImpl,
    serial: String?,
    newName: String?
): Boolean {
    val params = "{serial=" + serial + ", newName=" + newName + '}'
    data.logUpdateRequest("updateDeviceName()", params)
    val result = withContext(Dispatchers.IO) {
        // Returns false without touching storage when either argument is null or the pen query
        // returns null.
        if (serial != null && newName != null) {
            val pens: List<PenEntity>? = data.penDao.queryForAll()
            if (pens != null) {
                val pen = data.findPenBySerial(pens, serial)
                pen.name = newName
                pen.prepareForSave()
                data.penDao.createOrUpdate(pen)
                val database: AppDatabaseImpl = data.database
                val uploadDataSent: UploadDataSentEntity = database.findLatestUploadData()
                // The latest upload record is re-inserted with forceUpload set after the pen row
                // is saved.
                uploadDataSent.forceUpload = true
                database.insertUploadData(uploadDataSent)
                data.updatePenInfo("pen_updated", pen.toPenData(), "pen_name")
                return@withContext true
            }
        }
        false
    }
    data.logUpdateResponse("updateDeviceName()", "{result=" + result + "}")
    return result
}
