/*
 * Collects glucose readings and answers percentile queries over their values. Each reading adds
 * its value and a local day number. The values list is kept unsorted while readings arrive and
 * sorted lazily on the first percentile call after a change, so a batch of additions costs one
 * sort.
 */
package unnamed

import com.renrorix.flashglucose.sensorabstractionservice.HistoricGlucose
import java.util.Collections
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants

/**
 * Helper class for calculating basic glucose statistics
 */
internal class GlucoseStatistics {
    private val minCount = 2
    private val maxCount = 5
    private var glucoseValues = ArrayList<Double>()
    private var days = LinkedHashSet<Int>()
    private var sorted = true

    /**
     * Add a glucose reading
     */
    fun addReading(reading: HistoricGlucose<DateTime>) {
        glucoseValues.add(reading.glucoseValue)
        val timestamp = reading.timestampLocal
        // The zone offset converts the instant to local wall time, and the extra 30 minutes moves
        // the day boundary to 23:30. So a reading at 23:45 local counts toward the next day.
        val day: Int = timestamp.plusMillis(timestamp.zone.getOffset(timestamp))
            .plusMinutes(30)
            .millis
            .div(DateTimeConstants.MILLIS_PER_DAY)
            .toInt()
        days.add(day)
        sorted = false
    }

    /**
     * Calculate percentile
     *
     * @param n percentile to calculate (0.0 - 1.0)
     * @return the value of the percentile, or 0 if there are no glucose readings
     */
    fun percentile(n: Double): Double {
        if (!sorted) {
            if (glucoseValues.size > 1) {
                Collections.sort(glucoseValues)
            }
            sorted = true
        }

        if (glucoseValues.size > 0) {
            // Linear interpolation on 1-based ranks: for [1,2,3,4] and n=0.5, x=2.5, lower=2,
            // result=2+(3-2)*0.5=2.5.
            val x = n * (glucoseValues.size - 1) + 1.0
            // Clamping keeps n outside 0..1 on the first or last value.
            val xC = min(max(x, 1.0), glucoseValues.size.toDouble())
            val xF = floor(xC)
            val diff = xC - xF
            val intX = xF.toInt()
            val lower = glucoseValues[intX - 1]
            // With n=1.0, xC equals size and diff is 0, so glucoseValues[intX] (out of range) is
            // never read.
            return if (diff == 0.0) lower else lower + (glucoseValues[intX] - lower) * diff
        }

        return 0.0
    }
}
