package unnamed

import org.joda.time.LocalDateTime

/**
 * A day's glucose chart as the line chart draws it: the time window (x counts minutes from start), the value
 * axis up to yMax with its headers, and the data sets in drawing order (target band, lines, points, notes).
 */
class ChartData(
    val start: LocalDateTime,
    val end: LocalDateTime,
    val yMax: Float,
    val yHeaders: List<GraphHeaderModel>,
    val unit: GlucoseUnit,
    val dataSets: List<LineDataSet>
)
