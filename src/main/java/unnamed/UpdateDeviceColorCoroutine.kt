/*
 * Changes a pen's stored colour on the IO dispatcher, bracketed by request and response logs that
 * record the serial, the colour and the result. The pen is saved first. The latest upload data is
 * then flagged for forced upload and inserted again, and the pen-info update follows both steps.
 */
package unnamed

import com.torvodor.app.database.pas.PenEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateDeviceColorCoroutine(
    private val database: PenDatabaseSqlLiteImpl,
    private val serial: String?,
    private val newColor: String?
) {
    suspend fun run(): Boolean {
        val requestData = "{serial=$serial, newColor=$newColor}"
        database.logUpdateRequest("updateDeviceColor()", requestData)
        val result = withContext(Dispatchers.IO) {
            var updated = false
            // A null serial or colour skips all work, so the result is false.
            if (serial != null && newColor != null) {
                val allPens: List<PenEntity>? = database.penDao.queryForAll()
                // A null pen list also gives false; otherwise the result is true once every step
                // below has run.
                if (allPens != null) {
                    val penData: PenEntity = database.findPenBySerial(allPens, serial)
                    penData.penColor = newColor
                    penData.prepareForSave()
                    database.penDao.createOrUpdate(penData)
                    val appDatabase = database.database
                    val latestUploadData = appDatabase.findLatestUploadData()

                    latestUploadData.forceUpload = true
                    appDatabase.insertUploadData(latestUploadData)
                    database.updatePenInfo("pen_updated", penData.toPenData(), "pen_color")
                    updated = true
                }
            }
            updated
        }
        database.logUpdateResponse("updateDeviceColor()", "{result=$result}")
        return result
    }
}
