/*
 * Stamps the current time as the last scan time on the pen row matching a serial number, and
 * returns that time in milliseconds.
 */
package unnamed

import org.joda.time.DateTime

internal fun PenDatabaseSqlLiteImpl.lastScanTimeUpdater(serialNumber: String): Long {
    return try {
        DateTime.now().millis.also { scanTime ->
            this.penDao.queryForAll().firstOrNull {
                if (!it.isValid()) throw ValidationException("Invalid row for serial $serialNumber")
                it.serialNumber == serialNumber
            }?.apply {
                this.lastScanTimestampUTC = scanTime
                this.prepareForSave()
                this@lastScanTimeUpdater.penDao.createOrUpdate(this)
            }
        }
    } catch (exception: Exception) {
        Logger.error(exception)
        throw exception
    }
}
