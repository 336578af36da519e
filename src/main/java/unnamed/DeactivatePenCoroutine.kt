package unnamed

/** Forgets the pen of this serial: it stays stored, no longer active. Throws PenNotFoundException for an unknown serial. */
suspend fun PenDatabaseSqlLiteImpl.deactivatePen(serial: String): Boolean {
    logUpdateRequest("deactivatePen()", "{serial=$serial}")
    val pen = findPenBySerial(penDao.queryForAll(), serial)
    pen.activated = false
    pen.prepareForSave()
    val result = penDao.update(pen) == 1
    updatePenInfo("pen_removed", pen.toPenData())
    logUpdateResponse("deactivatePen()", "{result=$result}")
    return result
}
