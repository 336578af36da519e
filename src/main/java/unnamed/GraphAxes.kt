package unnamed

import org.joda.time.DateTime

/** A graph's time axis from start to end (epoch millis), with a header at each hour. */
class TimeRange(val start: Long, val end: Long, val headers: List<GraphHeaderModel>) {
    val min: Float get() = start.toFloat()
    val max: Float get() = end.toFloat()
}

/** A graph's value axis up to maxValue, with its headers; hasNotes tells whether note markers are drawn. */
class YAxis(val maxValue: Int, val headers: List<GraphHeaderModel>, val hasNotes: Boolean)

/** A break in the time line at timestamp, where the clock went from one time to another. */
class ClockChange(val from: DateTime, val to: DateTime, val timestamp: Long, val justAtMidnight: Boolean, val offsetChanged: Boolean)

class ClockChangeComparator : Comparator<ClockChange> {
    override fun compare(a: ClockChange, b: ClockChange) = a.timestamp.compareTo(b.timestamp)
}
