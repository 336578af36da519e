/*
 * Runs the glucose lookup and logging on the IO dispatcher and returns the same nullable readings
 * to the suspended caller.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun latestGlucoseValue(fragment: StreamingInformationFragment): LatestGlucoseReadings? {
    return withContext(context = Dispatchers.IO) {
        latestGlucoseLogger(fragment)
    }
}
