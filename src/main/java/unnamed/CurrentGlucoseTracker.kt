/*
 * Records, once per reading, that a current glucose value was seen on an unlocked screen while the
 * app was in front, and saves each one as a transient database row. The last saved record number
 * is kept in memory and restored from the newest transient row at construction. A repeat of that
 * number is dropped without a query, while other numbers are checked against the database by
 * timestamp before saving.
 */
package unnamed

import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import com.renrorix.flashglucose.sensorabstractionservice.CurrentGlucose
import com.torvodor.app.database.TransientEntity
import com.torvodor.app.upload.CurrentGlucoseViewedEvent
import java.sql.SQLException
import org.joda.time.DateTime

class CurrentGlucoseTracker(private val appDataBase: AppDatabaseDao) {

    /**
     * -1 means nothing has been viewed yet; it stays so if recovery finds no row or the query
     * fails.
     */
    private var lastViewedRecordNumber = -1

    init {
        try {
            val transientEntity = appDataBase.findLatestTransient()
            if (transientEntity != null) {
                val viewedEvent: CurrentGlucoseViewedEvent = CurrentGlucoseViewedEvent.fromJson(transientEntity.json)
                lastViewedRecordNumber = viewedEvent.recordId
                Logger3.debug("Last current viewed recovered $lastViewedRecordNumber")
            } else {
                Logger3.debug("Nothing to recover, defaulting to $lastViewedRecordNumber")
            }

        } catch (e: SQLException) {
            // A failed query is only logged, so construction still succeeds with the -1 default.
            Logger3.error("Query failed ${e.message}")
        }

    }

    fun trackViewed(context: Context?, glucose: CurrentGlucose<DateTime>) {
        // Only track while the app is in the foreground or visible
        val processInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(processInfo)
        if (!(processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE)) {
            return
        }
        val recordId = glucose.recordNumber
        val utc = glucose.timestampUTC
        val manager = context?.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
        if (manager == null) {
            Logger3.error("Odd, no keyboard manager")
            return
        }
        // A reading shown behind the lock screen does not count as viewed.
        if (manager.isKeyguardLocked) {
            return
        }
        if (isAlreadyViewed(recordId, utc)) {
            return
        }
        Logger3.info("Set current glucose ${glucose.timestampUTC} as viewed ($recordId)")
        if (recordId != lastViewedRecordNumber) {
            try {
                val event: TransientEntity = CurrentGlucoseViewedEvent.createTransientEntity(
                    utc,
                    recordId,
                    true
                )
                appDataBase.insertTransient(event)
                // Updated only after the insert succeeds, so a failed save keeps the old number
                // and the next call with the same reading tries again.
                lastViewedRecordNumber = recordId

                Logger3.debug("Setting last viewed current glucose for $utc ($lastViewedRecordNumber)")
            } catch (e: SQLException) {
                Logger3.error("Unable to save viewed entity ${e.message}")
            }

        }
    }

    fun isAlreadyViewed(recordNumber: Int, timeStamp: DateTime): Boolean {

        // Example: once reading 42 is saved, a second call with 42 returns true here with no
        // database access.
        if (lastViewedRecordNumber == recordNumber) {
            Logger3.info("CurrentGlucose was viewed $lastViewedRecordNumber")
            return true
        }

        // A different record number still counts as viewed if a transient row exists at the same
        // timestamp.
        return appDataBase.findTransientAt(timeStamp) != null
    }

    companion object
}
