/*
 * On the IO dispatcher, fetches the status code of up to three sensors, taking them from the end
 * of the repository's list. Each status read holds the app wake lock. Results come back as sensor
 * and code pairs in that order, with null codes kept.
 */
package unnamed

import android.util.Pair
import com.renrorix.flashglucose.sensorabstractionservice.Sensor
import com.torvodor.app.core.App
import com.torvodor.app.ui.help.AboutActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

suspend fun AboutActivity.getSensorsAndStatusCodes(): List<Pair<Sensor<DateTime>, String?>> =
    withContext(Dispatchers.IO) {
        val foundSensorAndStatusCodePairs = mutableListOf<Pair<Sensor<DateTime>, String?>>()
        val sensors = sensorRepository?.sensors ?: mutableListOf()
        // Reversing in place puts the last sensors first, so the loop reads the final three.
        sensors.reverse()
        for (i in 0 until 3.coerceAtMost(sensors.size)) {
            val sensor = sensors[i]
            Logger.log("Acquiring wakelock")
            // The finally block releases the lock even if the status read throws; isHeld guards
            // against releasing a lock not held.
            App.wakeLock.acquire()
            val sensorStatusCode: String? = try {
                sensorRepository?.getSensorStatusCode(sensor)
            } finally {
                Logger.log("Releasing wakelock")
                if (App.wakeLock.isHeld) {
                    App.wakeLock.release()
                }
            }
            val foundSensorAndStatusCodePair = Pair.create(sensor, sensorStatusCode)
            foundSensorAndStatusCodePairs.add(foundSensorAndStatusCodePair)
        }
        foundSensorAndStatusCodePairs
    }
