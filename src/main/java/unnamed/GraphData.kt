package unnamed

import com.renrorix.flashglucose.sensorabstractionservice.HistoricGlucose
import com.renrorix.flashglucose.sensorabstractionservice.RealTimeGlucose
import com.renrorix.flashglucose.sensorabstractionservice.SensorGlucose
import com.torvodor.app.database.NoteEntity
import org.joda.time.DateTime
import org.joda.time.ReadableInstant

/**
 * A reading as a graph point: at timestamp (millis on the graph's time line), plotted at value; colour 1 below
 * 70 mg/dL, else 2; highlight colour its GlucoseLevel (or 1 and 2 for a crossing or a sensor change). isStart and
 * isEnd mark the points that may lie 35 rather than 20 minutes from their neighbour.
 */
class PlotPoint(
    val timestamp: Long,
    val value: Int,
    val label: String,
    val color: Int,
    val highlightColor: Int,
    val reading: SensorGlucose<DateTime>
) {
    var isStart = false
    var isEnd = false
}

/** Notes close in time, drawn as one marker at their average time (millis on the graph's time line). */
class AverageBucket(val average: Double, val notes: List<NoteEntity>)

/** A built glucose graph: its axes, target range and thresholds, lines, points, clock changes, midnights and notes. */
class GraphData(
    val graphType: Int,
    val xAxis: TimeRange,
    val yAxis: YAxis,
    val unit: GlucoseUnit,
    val latestGraphTime: DateTime,
    val rangeHours: Int,
    val rangeLow: Double,
    val rangeHigh: Double,
    val alarmThreshold: Int?,
    val secondaryThreshold: Int?,
    val lines: List<List<PlotPoint>>,
    val realTimePoints: List<PlotPoint>,
    val clockChanges: List<ClockChange>,
    val midnights: List<Long>,
    val noteBuckets: List<AverageBucket>,
    val lastReadingTimestamp: DateTime?
)

private fun compareTimes(a: Any?, b: Any?): Int = (a as ReadableInstant).compareTo(b as ReadableInstant)

class HistoricGlucoseComparator<T> : Comparator<HistoricGlucose<T>> {
    override fun compare(a: HistoricGlucose<T>, b: HistoricGlucose<T>) = compareTimes(a.timestampUTC, b.timestampUTC)
}

class RealTimeGlucoseComparator<T> : Comparator<RealTimeGlucose<T>> {
    override fun compare(a: RealTimeGlucose<T>, b: RealTimeGlucose<T>) = compareTimes(a.timestampUTC, b.timestampUTC)
}

class SensorGlucoseTimeComparator : Comparator<SensorGlucose<DateTime>> {
    override fun compare(a: SensorGlucose<DateTime>, b: SensorGlucose<DateTime>) = a.timestampUTC.compareTo(b.timestampUTC)
}

class PointTimeComparator : Comparator<PlotPoint> {
    override fun compare(a: PlotPoint, b: PlotPoint) = a.timestamp.compareTo(b.timestamp)
}
