package unnamed

import com.renrorix.flashglucose.sensorabstractionservice.HistoricGlucose
import org.joda.time.DateTime

/** A report computed from the stored readings of a period. */
interface ReportViewModel<T>

/** A page of the reports: its title. */
interface ReportPage {
    val title: String
}

/** A report's view model and its page. */
interface ReportViewModelHolder<V, P> {
    fun getViewModel(): V?

    fun getPageViewModel(): P
}

open class PageViewModel(override val title: String) : ReportPage

class LowGlucoseEventsPageViewModel(title: String) : PageViewModel(title)

/** How an average is highlighted: below, in or above the target range, or not at all (no readings). */
enum class HighlightColor { NONE, LOW, IN_TARGET, HIGH }

/** The hour of the day (0 to 23) a reading was taken at, on its own clock. */
internal fun localHour(reading: HistoricGlucose<DateTime>): Int = reading.timestampLocal.hourOfDay

/**
 * Average glucose in each of the day's eight three-hour periods: x is the period's first hour, y the rounded
 * mean (0 without readings), the title the mean in the display unit, the colour where the mean lies against
 * the target range.
 */
class AverageGlucoseViewModel(
    readings: List<HistoricGlucose<DateTime>>,
    targetLow: Double,
    targetHigh: Double,
    unit: GlucoseUnit
) : ReportViewModel<Any> {
    val elements: List<AverageGlucoseElementModel> = (0 until 24 step 3).map { hour ->
        val values = readings.filter { localHour(it) / 3 == hour / 3 }.map { it.glucoseValue }
        if (values.isEmpty()) {
            AverageGlucoseElementModel(hour.toLong(), 0, "", HighlightColor.NONE)
        } else {
            val mean = values.average()
            val color = when (GlucoseLevel.classify(mean, targetHigh, targetLow, unit)) {
                GlucoseLevel.LOW -> HighlightColor.LOW
                GlucoseLevel.HIGH -> HighlightColor.HIGH
                else -> HighlightColor.IN_TARGET
            }
            AverageGlucoseElementModel(hour.toLong(), Math.round(mean).toInt(), formatGlucose(mean, unit), color)
        }
    }
}

/**
 * Low-glucose events: a run of consecutive readings below the threshold is one event, counted in the three-hour
 * period of the day where it starts.
 */
class LowGlucoseEventsViewModel(readings: List<HistoricGlucose<DateTime>>, threshold: Double) : ReportViewModel<Any> {
    val eventsPerPeriod: IntArray = IntArray(8)

    init {
        var low = false
        for (reading in readings.sortedBy { it.timestampUTC }) {
            if (reading.glucoseValue < threshold && !low) eventsPerPeriod[localHour(reading) / 3]++
            low = reading.glucoseValue < threshold
        }
    }

    val totalEvents: Int get() = eventsPerPeriod.sum()
}

/**
 * Time in target: the shares of readings below, in and above the target range, in whole percent adding up to
 * 100, as the time-in-target chart's bars (x 0 below, 1 in, 2 above).
 */
class TimeInTargetViewModel(readings: List<HistoricGlucose<DateTime>>, targetLow: Double, targetHigh: Double) :
    ReportViewModel<Any> {
    val below: Int = percent(readings.count { it.glucoseValue < targetLow }, readings.size)
    val above: Int = percent(readings.count { it.glucoseValue > targetHigh }, readings.size)
    val inTarget: Int = if (readings.isEmpty()) 0 else 100 - below - above

    fun barData(): BarChartData = BarChartData(listOf(object : DataSetBase(
        listOf(Entry(0f, below.toFloat()), Entry(1f, inTarget.toFloat()), Entry(2f, above.toFloat())), null
    ) {}.apply { colors = mutableListOf(LOW_COLOR, IN_TARGET_COLOR, HIGH_COLOR) }))

    private companion object {
        const val LOW_COLOR = 0xFFE53935.toInt()
        const val IN_TARGET_COLOR = 0xFF43A047.toInt()
        const val HIGH_COLOR = 0xFFFFB300.toInt()

        fun percent(count: Int, total: Int): Int = if (total == 0) 0 else Math.round(count * 100.0 / total).toInt()
    }
}
