package unnamed

import org.joda.time.DateTime

/** The models of today's graphs. */
class TodayGraphsModel {
    /** The time a graph is drawn for (its zone names the hours) and its time axis. */
    class ChartModel(val graphTime: DateTime, val axis: TimeRange)
}
