package unnamed

import com.jaldalin.penabstractionservice.nfc.results.PenScanResults
import com.j256.ormlite.stmt.SelectArg
import com.torvodor.app.database.pas.PenEntity

/**
 * Stores the pen of a successful metadata scan with the name, colour and insulin set on its data; a pen stored
 * before under the same serial is replaced, and so active again.
 */
suspend fun PenDatabaseSqlLiteImpl.addPen(results: PenScanResults) {
    logInsertRequest("addPen()", "{penData=${results.penData}}")
    if (!results.success) return
    val pen = PenEntity(results.penData)
    penDao.queryForEq("serial", SelectArg(pen.serialNumber)).firstOrNull()?.let { pen.penId = it.penId }
    pen.prepareForSave()
    penDao.createOrUpdate(pen)
    updatePenInfo("pen_added", results.penData)
    logInsertResponse("addPen()", "{penId=${pen.penId}}")
}
