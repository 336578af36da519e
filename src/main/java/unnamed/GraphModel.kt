/*
 * Builds the data behind a glucose chart. The companion's build reads historic readings, real-time
 * readings and notes from a DataManager over a window around the plot end. It wraps them in a
 * GraphModel, whose init derives the time zone, range length and plot end from the graph type's
 * options. It then orders and filters the readings, splits them into line segments, groups notes
 * into averaged buckets, sizes both axes and returns a GraphData, or null when nothing is shown or
 * construction throws. filterByWindow, buildPointAttributes and createXAxis all read
 * latestGraphTime, rangeHours and useLocalTime, which are fixed once init finishes.
 */
package unnamed

import com.renrorix.flashglucose.sensorabstractionservice.CurrentGlucose
import com.renrorix.flashglucose.sensorabstractionservice.HistoricGlucose
import com.renrorix.flashglucose.sensorabstractionservice.RealTimeGlucose
import com.renrorix.flashglucose.sensorabstractionservice.ResultFilter
import com.renrorix.flashglucose.sensorabstractionservice.SensorGlucose
import com.renrorix.flashglucose.sensorabstractionservice.TimestampType
import com.torvodor.app.database.NoteEntity

import java.util.ArrayList
import java.util.EnumSet

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration

/**
 * Holds one chart's inputs plus the values init derives from graphType and graphTime; every field
 * is a val, so the window bounds read by the helper methods cannot change after construction.
 */
class GraphModel(
    val graphType: Int,
    val sensorReadings: List<SensorGlucose<DateTime>>,
    val realTimeReadings: List<SensorGlucose<DateTime>>,
    currentReadings: ArrayList<CurrentGlucose<DateTime>>,
    val currentGlucose: CurrentGlucose<DateTime>?,
    val realTimeGlucose: RealTimeGlucose<DateTime>?,
    notes: ArrayList<NoteEntity>,
    graphTime: DateTime,
    val rangeLow: Double,
    val rangeHigh: Double,
    val alarmThreshold: Int?,
    val secondaryThreshold: Int?,
    val glucoseUnit: GlucoseUnit,
    val minimumTimeGap: org.joda.time.Duration,
) {
    /**
     * Widens the ArrayList parameter to a read-only List type; the same list object is kept, so
     * build's local list and this property are one list.
     */
    val currentReadings: List<CurrentGlucose<DateTime>> = currentReadings
    val notes: List<NoteEntity> = notes
    val unusedFilter: AppDatabaseDao? = null
    /**
     * Equals graphTime, except that a UTC-zoned graphTime is moved to GraphConstants.localTimeZone
     * (same instant, local fields); any other zone is kept as given.
     */
    val currentTime: DateTime
    val graphOptions: EnumSet<GraphOption>
    /**
     * Either 8 or 24: the window length used by filterByWindow, the note filter in build and the
     * number of hour headers in createXAxis.
     */
    val rangeHours: Int
    /**
     * When true, readingTime and noteTime are asked for local times and filterByWindow uses a
     * start-inclusive window.
     */
    val useLocalTime: Boolean
    val timeZone: DateTimeZone
    /**
     * Right edge of the plot: currentTime, or the next midnight with PLOT_TO_END_OF_DAY, expressed
     * in timeZone or through localizedTime.
     */
    val latestGraphTime: DateTime

    init {
        var time = graphTime
        // Only a UTC graphTime is re-zoned; this decides which zone currentTime carries, and that
        // zone becomes timeZone when LOCAL_TIME is off.
        if (graphTime.zone == DateTimeZone.UTC) {
            time = graphTime.withZone(GraphConstants.localTimeZone)
        }
        currentTime = time
        graphOptions = StringBuilderFactory.graphOptions(graphType)
        Logger3.info(StringBuilderFactory.graphName(graphType) + ": initializing")
        // RANGE_HOURS_8 wins if present; with no matching option the graph spans a full day.
        rangeHours = if (graphOptions.contains(GraphOption.RANGE_HOURS_8)) 8 else 24
        // With PLOT_TO_END_OF_DAY the end moves to the following midnight, e.g. currentTime 14:30
        // gives 00:00 of the next day, so the rest of today stays empty on the right.
        val plotEndTime = if (graphOptions.contains(GraphOption.PLOT_TO_END_OF_DAY)) {
            currentTime.withTimeAtStartOfDay().plusDays(1)
        } else {
            currentTime
        }
        useLocalTime = graphOptions.contains(GraphOption.LOCAL_TIME)
        // In local mode the zone comes from GraphConstants.graphTimeZone and the end time passes
        // through localizedTime with currentTime's own zone.
        if (useLocalTime) {
            timeZone = GraphConstants.graphTimeZone
            latestGraphTime = localizedTime(plotEndTime, currentTime.zone)
            Logger3.debug(
                StringBuilderFactory.graphName(graphType) + ": Resetting latestGraphTime (local) %s",
                latestGraphTime.toString()
            )
        } else {
            // Outside local mode the end keeps the same instant but is expressed in currentTime's
            // zone.
            timeZone = currentTime.zone
            latestGraphTime = plotEndTime.toDateTime(timeZone)
            Logger3.debug(
                StringBuilderFactory.graphName(graphType) + ": Resetting latestGraphTime %s",
                latestGraphTime.toString()
            )
        }
    }

    /**
     * Carries the values buildPointAttributes computes for one point before they are copied into a
     * PlotPoint.
     */
    class PointAttributes(
        val timestamp: Long,
        val value: Int,
        val label: String,
        val color: Int,
        val highlightColor: Int
    )

    /**
     * Computes attributes with no previous reading and logPoint true, so the highlight color
     * always comes from GlucoseLevel classification against rangeLow and rangeHigh.
     */
    fun toPlotPoint(reading: SensorGlucose<DateTime>, maxY: Int): PlotPoint {
        val attributes = buildPointAttributes(reading, null, maxY, true)
        return PlotPoint(
            attributes.timestamp,
            attributes.value,
            attributes.label,
            attributes.color,
            attributes.highlightColor,
            reading
        )
    }

    /**
     * Derives the timestamp, clamped value, label and two color codes for one reading.
     * highlightColor starts at 1 and becomes 2 when the previous reading came from a different
     * sensor. With logPoint true the GlucoseLevel classification replaces it, so the sensor check
     * only matters for logPoint false.
     */
    fun buildPointAttributes(
        reading: SensorGlucose<DateTime>,
        previousReading: SensorGlucose<DateTime>?,
        maxY: Int,
        logPoint: Boolean
    ): PointAttributes {
        val readingValue = reading.glucoseValue
        var highlightColor = 1
        // The 70 threshold is tested on the raw glucoseValue, before any clamping: 69.9 gives 1
        // and 70.0 gives 2.
        val color = if (readingValue < 70.0) 1 else 2
        // Timestamp in millis of the local or UTC reading time, matching the mode the window
        // filters use.
        val timestamp = dateTimeMillis(readingTime(reading, useLocalTime))
        // Clamps the roundGlucose result to both the axis maximum and GraphConstants.maxPlotValue,
        // e.g. 412 with maxY 361 plots at 361 when maxPlotValue is larger, while the label still
        // shows the reading.
        val value = min(GraphConstants.maxPlotValue, min(maxY, roundGlucose(reading.glucoseValue)))
        val label = formatValue(reading, glucoseUnit)
        // A null previousReading, as for the last point in build, never produces the sensor-change
        // color.
        if (previousReading != null && reading.sensor != previousReading.sensor) {
            highlightColor = 2
        }
        if (logPoint) {
            highlightColor = GlucoseLevel.classify(reading.glucoseValue, rangeHigh, rangeLow, glucoseUnit).level
        }
        return PointAttributes(timestamp, value, label, color, highlightColor)
    }

    /**
     * Keeps readings inside the plot window widened by the given minutes on both sides, in input
     * order, in a new list. Example: latestGraphTime 18:00, rangeHours 8, threshold 20 gives 09:40
     * to 18:20.
     */
    fun filterByWindow(
        timeThresholdInMinutes: Int,
        readings: List<SensorGlucose<DateTime>>
    ): ArrayList<SensorGlucose<DateTime>> {
        val from = latestGraphTime.minusHours(rangeHours).minusMinutes(timeThresholdInMinutes)
        val to = latestGraphTime.plusMinutes(timeThresholdInMinutes)
        val result = ArrayList<SensorGlucose<DateTime>>()
        // Local mode includes the start and excludes the end; the other mode excludes the start
        // and includes the end, so a reading exactly on a bound is kept in only one of them.
        if (useLocalTime) {
            for (reading in readings) {
                val time = readingTime(reading, useLocalTime)
                if (time >= from && time < to) {
                    result.add(reading)
                }
            }
        } else {
            for (reading in readings) {
                val time = readingTime(reading, useLocalTime)
                if (time > from && time <= to) {
                    result.add(reading)
                }
            }
        }
        return result
    }

    companion object {
        /**
         * Produces the GraphData for one graph type. It returns null when there is nothing to
         * show, except for graph type 2, or when GraphData construction throws.
         */
        fun build(
            graphType: Int,
            currentTime: DateTime,
            targetLow: Double,
            targetHigh: Double,
            alarmThreshold: Int?,
            secondaryThreshold: Int?,
            glucoseUnit: GlucoseUnit,
            minimumTimeGap: org.joda.time.Duration,
            dataManager: DataManager,
            hiddenTimestamp: Boolean,
            sensorSession: SensorSessionApi?
        ): GraphData? {
            // Recomputes the options, range and end time that init will also derive, because the
            // fetch window is needed before the model exists.
            val graphOptions = StringBuilderFactory.graphOptions(graphType)
            Logger3.debug(StringBuilderFactory.graphName(graphType) + ": building GraphXYModel")

            val rangeHours = if (graphOptions.contains(GraphOption.RANGE_HOURS_8)) 8 else 24
            val useLocalTime = graphOptions.contains(GraphOption.LOCAL_TIME)
            val finalTime =
                if (graphOptions.contains(GraphOption.PLOT_TO_END_OF_DAY)) currentTime.withTimeAtStartOfDay()
                    .plusDays(1) else currentTime
            var allHistoric: List<HistoricGlucose<DateTime>>
            // The latest real-time reading is fetched only when the graph links it to the historic
            // line; otherwise it stays null all the way into the model.
            val realTimeGlucose =
                if (graphOptions.contains(GraphOption.SHOWS_LATEST_REALTIME_CONNECTED_TO_HISTORIC)) dataManager.latestRealTimeGlucose() else null
            val currentGlucose = dataManager.currentGlucose()

            var allRealTime: List<RealTimeGlucose<DateTime>>
            val allNotes: MutableList<NoteEntity>
            // Real-time readings used to link the notes to their glucose values
            val notesRealTime: List<RealTimeGlucose<DateTime>>
            // Local mode fetches one extra hour on each side of the plot, e.g. end 18:00 with 8
            // hours gives 09:00 to 19:00, so readings near the edges are available for the margin
            // filters.
            if (useLocalTime) {
                val startTime = finalTime.minusHours(rangeHours + 1)
                val endTime = finalTime.plusHours(1)
                allHistoric =
                    dataManager.historicReadings(startTime, endTime, false, true)
                allRealTime =
                    dataManager.realTimeReadings(startTime, endTime, false, true)
                allNotes = dataManager.getNotesBetween(startTime, endTime, false).toMutableList()
                Logger3.verbose(
                    "-----> Readings from %s to %s",
                    startTime.toString(),
                    endTime.toString()
                )
                // In local mode the full real-time query serves both as the chart's real-time
                // series and for matching notes.
                notesRealTime = allRealTime
            } else {
                // Outside local mode the window is computed in UTC; the chart's real-time series
                // holds at most the single latest reading, while notes are matched against a
                // separate full real-time query.
                val utcEndTime = finalTime.withZone(DateTimeZone.UTC)
                val utcStartTime = utcEndTime.minusHours(rangeHours + 1)
                val utcPlotEndTime = utcEndTime.plusHours(1)
                allHistoric =
                    dataManager.historicReadings(utcStartTime, utcPlotEndTime, true, true)
                allRealTime = if (realTimeGlucose != null) listOf(realTimeGlucose) else ArrayList()
                allNotes = dataManager.getNotesBetween(utcStartTime, utcPlotEndTime, true).toMutableList()
                notesRealTime = dataManager.realTimeReadings(utcStartTime, utcPlotEndTime, true, true)
            }
            // Sorting here gives later steps time order, which the reverse walk and the lastOrNull
            // pick depend on.
            allHistoric = allHistoric.sortedWith(HistoricGlucoseComparator())
            allRealTime = allRealTime.sortedWith(RealTimeGlucoseComparator())
            val currentReadings = ArrayList<CurrentGlucose<DateTime>>()
            // Each note with a nonzero current-glucose timestamp is linked through the sensor
            // session, and any glucose found is collected; without a session or the option this
            // list stays empty.
            if (graphOptions.contains(GraphOption.SHOWS_ALL_CURRENT_ASSOCIATED_WITH_NOTES) && sensorSession != null) {
                for (note in allNotes) {
                    if (note.currentGlucoseTimestampUTC != 0L) {
                        note.linkCurrentGlucose(sensorSession)
                        val glucose = note.currentGlucose
                        if (glucose != null) {
                            currentReadings.add(glucose)
                        }
                    }
                }
            }
            // Notes are sorted by time, and each NoteEntity is changed in place: realtimeGlucose
            // gets the first real-time reading whose UTC millis equal the note's timestamp, or
            // null when none matches.
            val notes: ArrayList<NoteEntity> = allNotes
                .sortedWith(NoteTimestampComparator<NoteEntity>())
                .mapTo(ArrayList()) { note ->
                    note.realtimeGlucose = notesRealTime
                        .find { dateTimeMillis(it.timestampUTC) == note.timestampUTC }
                    note
                }

            // Init runs here, fixing latestGraphTime, timeZone and rangeHours for every step
            // below.
            val model = GraphModel(
                graphType, allHistoric, allRealTime, currentReadings, currentGlucose, realTimeGlucose,
                notes,
                currentTime, targetLow, targetHigh, alarmThreshold, secondaryThreshold, glucoseUnit,
                minimumTimeGap
            )

            Logger3.debug(StringBuilderFactory.graphName(model.graphType) + ": Building graph model")

            // Twenty minutes serves both as the margin of the historic window and as the start
            // offset of the reverse-walk cursor.
            val minimumTimeThreshold = 20
            val latestPlottedTime = model.latestGraphTime.plusMinutes(minimumTimeThreshold)
            // The cursor starts 20 minutes past the plot end in local mode, or past currentTime
            // otherwise; the reverse walk accepts only readings strictly earlier than it.
            var lastReadingTime = if (model.useLocalTime) {
                localizedTime(latestPlottedTime, model.timeZone)
            } else {
                model.currentTime.plusMinutes(minimumTimeThreshold)
            }
            // Seeds for the UTC offset comparison in filterReadings; they are replaced by each
            // accepted reading.
            var previousReadingTimezone = model.timeZone
            var previousReadingTimestamp = model.currentTime
            val showsLatestRealTime =
                model.graphOptions.contains(GraphOption.SHOWS_LATEST_REALTIME_CONNECTED_TO_HISTORIC)

            val allPlottingDays = graphOptions.contains(GraphOption.PLOT_TO_END_OF_DAY)

            val filteredHistoricReadings = model.filterByWindow(
                minimumTimeThreshold,
                model.sensorReadings
            )

            // Copies the list so that inserting the current glucose leaves the model's
            // realTimeReadings unchanged.
            val filteredRealTimeTemp = ArrayList(model.realTimeReadings)
            if (model.graphOptions.contains(GraphOption.USE_CURRENT_AND_REALTIME)) {
                model.currentGlucose?.let {
                    Logger3.info(StringBuilderFactory.graphName(model.graphType) + ": Adding CurrentGlucose ${it.glucoseValue} @ ${readingTime(it, model.useLocalTime)}")
                    // Inserted at the front, then placed in time order by the sort below.
                    filteredRealTimeTemp.add(0, it)
                }
            }

            if (filteredRealTimeTemp.size > 1) {
                filteredRealTimeTemp.sortWith(SensorGlucoseTimeComparator())
            }

            // Threshold 0 keeps real-time readings to the exact plot window, with no margin.
            val filteredRealTimeReadings = model.filterByWindow(0, filteredRealTimeTemp)

            // How far before latestGraphTime the newest real-time reading may be and still count
            // as the latest value: 15 or 5 minutes.
            val timeThreshold = if (graphOptions.contains(GraphOption.USES_LONGER_DISPLAY_LIMIT)) 15 else 5

            // After the sort, the last element is the newest real-time or current reading in the
            // window.
            val latestReading = filteredRealTimeReadings.lastOrNull()
            val lastReadingTimestamp = latestReading?.timestampUTC

            Logger3.info(StringBuilderFactory.graphName(model.graphType) + ": Latest graph time ${model.latestGraphTime}, last reading ${latestReading?.let { readingTime(it, model.useLocalTime) }} = ${latestReading?.glucoseValue}")
            // Example: latestGraphTime 12:00 with a 5-minute limit keeps a reading at 11:56 and
            // drops one at 11:54. PLOT_TO_END_OF_DAY skips this time test, and hiddenTimestamp
            // always drops the reading.
            val lastReading = if (latestReading != null &&
                (allPlottingDays || readingTime(latestReading, model.useLocalTime) >= model.latestGraphTime.minusMinutes(timeThreshold)) &&
                !hiddenTimestamp
            ) {
                Logger3.info(StringBuilderFactory.graphName(model.graphType) + ": Adding latest reading to appear with the green dot ")
                latestReading
            } else {
                null
            }

            // We add elements into a map so that we don't keep repeated elements and for fast lookup
            val dstChanges = mutableMapOf<Long, ClockChange>()
            // Holds historic readings accepted by the reverse walk: newest first while walking,
            // then reversed into ascending order.
            val filteredReadings = ArrayList<SensorGlucose<DateTime>>()

            // Local helper called on each historic reading from newest to oldest; it reads and
            // updates lastReadingTime and the previous-reading zone and timestamp captured from
            // build.
            fun SensorGlucose<DateTime>.filterReadings() {
                val newReadingTime = DateTime(readingTime(this, model.useLocalTime))
                // Only a reading strictly older than the last accepted one is kept; an equal or
                // later time, as after a clock shift or a duplicate, goes to the else branch.
                if (lastReadingTime.compareTo(newReadingTime) > 0) {
                    val addCurrent =
                        lastReading == model.realTimeGlucose ||
                            lastReading == model.currentGlucose

                    Logger3.info(StringBuilderFactory.graphName(model.graphType) + ": Add if $showsLatestRealTime && ${lastReading != null} && $addCurrent")

                    // Places the latest real-time or current reading in the line at its time slot.
                    // It is added only when it lies after this reading and no later than the
                    // cursor. The cursor then moves below it, so it is inserted at most once.
                    if (showsLatestRealTime
                        && lastReading != null
                        && (lastReading == model.realTimeGlucose || lastReading == model.currentGlucose)
                    ) {
                        val lastReadingInstant = DateTime(readingTime(lastReading, model.useLocalTime))
                        if (lastReadingInstant.compareTo(newReadingTime) > 0
                            && lastReadingInstant.compareTo(lastReadingTime) <= 0
                        ) {
                            filteredReadings.add(lastReading)
                            Logger3.debug(StringBuilderFactory.graphName(model.graphType) + ": Adding last reading to the list ${lastReading.glucoseValue}")
                        }
                    }
                    filteredReadings.add(this)
                    // Moves the cursor down to this reading, so the next accepted reading must be
                    // older still.
                    lastReadingTime = DateTime(readingTime(this, model.useLocalTime))

                    // For the next loop
                    previousReadingTimezone = DateTimeZone.forTimeZone(this.timeZone)
                    // Saved for the else branch, which compares a rejected reading's offset with
                    // the one accepted last.
                    previousReadingTimestamp = DateTime(this.timestampUTC)
                } else {
                    // True when the rejected reading's UTC offset differs from the last accepted
                    // reading's offset.
                    val offsetChanged = DateTimeZone.forTimeZone(this.timeZone)
                        .getOffset(this.timestampUTC) != previousReadingTimezone.getOffset(previousReadingTimestamp)
                    // Keyed by the cursor's millis, so only the first reading rejected against a
                    // given cursor creates an entry; later rejections against it are ignored.
                    val key = dateMillis(lastReadingTime.toDate())
                    if (dstChanges[key] == null) {
                        val element =
                            ClockChange(readingTime(this, model.useLocalTime), lastReadingTime, key, true, offsetChanged)
                        dstChanges[key] = element
                        Logger3.debug(
                            "TC due to clock advance at %s > %s",
                            lastReadingTime, readingTime(this, model.useLocalTime)
                        )
                    }
                }
            }

            // Walking newest first lets the cursor drop out-of-order readings; reversing
            // afterwards restores ascending time order.
            for (input in filteredHistoricReadings.reversed()) {
                input.filterReadings()
            }
            filteredReadings.reverse()

            // With no historic reading accepted, the latest real-time reading is plotted alone
            // when the graph links it to the historic line.
            if (lastReading != null && filteredReadings.isEmpty() && showsLatestRealTime) {
                filteredReadings.add(lastReading)
            }

            // Notes use the unwidened window, from the plot start inclusive to latestGraphTime
            // exclusive.
            val from = model.latestGraphTime.minusHours(model.rangeHours)
            val to = model.latestGraphTime

            val historicEvents = model.notes
                .filter {
                    val noteTime = noteTime(it, model.useLocalTime)
                    noteTime >= from && noteTime < to
                }
                .toMutableList()

            // Readings accepted by the walk, cut to the exact window; this list is used only for
            // the emptiness test and the Y scale below.
            val plottableReadings = model.filterByWindow(0, filteredReadings)

            // Returns null only when no reading, latest value, real-time series or note would
            // appear, and only for graph types other than 2.
            if (plottableReadings.isEmpty() &&
                (!model.graphOptions.contains(GraphOption.SHOWS_LATEST_REALTIME_CONNECTED_TO_HISTORIC) || lastReading == null) &&
                (!model.graphOptions.contains(GraphOption.SHOWS_LAST_SCAN_TIME) || filteredRealTimeReadings.isEmpty()) &&
                (!model.graphOptions.contains(GraphOption.SHOWS_ALL_REALTIME) || filteredRealTimeReadings.isEmpty()) &&
                historicEvents.isEmpty()) {
                if (model.graphType == 2) {
                    Logger3.info(StringBuilderFactory.graphName(model.graphType) + ": There is nothing to show in the streaming graph of the home screen")
                } else {
                    return null
                }
            } else {
                Logger3.info(StringBuilderFactory.graphName(model.graphType) + ": There is something to show in the graph, ${filteredReadings.size} elements to plot")
            }

            // Decides which readings set the Y scale: real-time and note-linked current readings
            // count only when their series are shown.
            val allReadings: List<SensorGlucose<DateTime>> = if (model.graphOptions.contains(GraphOption.SHOWS_ALL_REALTIME)) {
                if (model.graphOptions.contains(GraphOption.SHOWS_ALL_CURRENT_ASSOCIATED_WITH_NOTES)) {
                    Logger3.debug(StringBuilderFactory.graphName(model.graphType) + ": allReadings = plottable ${plottableReadings.size} + readings ${filteredRealTimeReadings.size} + current ${model.currentReadings.size} ")
                    model.currentReadings + (filteredRealTimeReadings + plottableReadings)
                } else {
                    filteredRealTimeReadings + plottableReadings
                }
            } else {
                plottableReadings
            }

            val minimumTimeGap = model.minimumTimeGap

            val graphNotesRaw = mutableListOf<NoteEntity?>()

            // Group the notes; a null entry starts a new group when a note is too far from the previous group's average time
            for (scan in historicEvents) {
                // Example with a 30-minute gap: notes at 10:00, 10:20 and 11:00. The group average
                // is 10:00, so 10:20 (20 min away) joins it. The average becomes 10:10, and 11:00
                // is 50 min away, so a null marker starts a new group.
                val timestamp = dateTimeMillis(noteTime(scan, model.useLocalTime))
                // The groups are rebuilt from the raw list for every note, so the average always
                // uses the current last group.
                val grpPre = graphNotesRaw.toListGroup()
                val lastGroup = grpPre.lastOrNull()
                if (!lastGroup.isNullOrEmpty()) {
                    val average = lastGroup.sumOf { dateTimeMillis(noteTime(it, model.useLocalTime)) } / lastGroup.size
                    // abs on the gap duration makes a negative minimumTimeGap behave like its
                    // positive value.
                    if (abs(timestamp - average) > abs(durationMillis(minimumTimeGap))) {
                        graphNotesRaw.add(null) // add gap
                    }
                }
                graphNotesRaw.add(scan)
            }

            val groupedScans = graphNotesRaw.toListGroup().map {
                it.toMutableList()
            }

            val groupedScans2 = mutableListOf<AverageBucket>()
            // Epoch start in UTC, passed with Int.MAX_VALUE as the limit so the session query has
            // no lower time bound or count cap.
            val highestDateTime = DateTime(0L, DateTimeZone.UTC)

            val allScans = sensorSession?.getRealTimeGlucoseReadings(
                highestDateTime, TimestampType.UTC, Int.MAX_VALUE, ResultFilter.ONLY_SELECTED
            )

            val glucoseSet = GlucoseSortedSet(allScans)

            for (group in groupedScans) {
                (group as MutableList<Any>).retainAll(glucoseSet)

                // Bucket position is the mean note time in millis, computed in Double.
                val average = group.sumOf { dateTimeMillis(noteTime(it, model.useLocalTime)).toDouble() } / group.size
                groupedScans2.add(AverageBucket(average, group))
            }

            // NOTE: Now we compute which is the max Y value to show at the graph
            val yUnitsColumns = if (model.glucoseUnit == GlucoseUnit.MG_PER_DECILITER) 50 else 54

            // Highest reading as an Int, floored at 0; 0 when no readings count toward the scale.
            val allMaxValue = allReadings.map { g ->
                max(g.glucoseValue.toInt(), 0)
            }.maxOrNull() ?: 0

            // The alarm threshold can raise the scale only when SHOWS_ALARM_THRESHOLD is set; a
            // null threshold counts as 0.
            val maxYValue = max(if (model.graphOptions.contains(GraphOption.SHOWS_ALARM_THRESHOLD)) max(
                model.alarmThreshold ?: 0,
                allMaxValue
            ) else allMaxValue, allMaxValue)

            // Example: a maximum of 280 in mg/dL gives 351, in the other unit 378; any maximum
            // above 350 uses GraphConstants.maxAxisValue.
            val rangeMaxYValue = if (maxYValue > 350) {
                GraphConstants.maxAxisValue
            } else if (model.glucoseUnit == GlucoseUnit.MG_PER_DECILITER) {
                351
            } else {
                378
            }

            val yAxisColumns = ArrayList<GraphHeaderModel>()
            // Tick values run from 0 in fixed steps up to the limit, e.g. 0, 50 … 350 for 351 and
            // 0, 54 … 378 for 378, eight ticks each.
            for (value in 0..rangeMaxYValue step yUnitsColumns) {
                yAxisColumns.add(GraphHeaderModel(value.toLong(), true))
            }

            // The axis top sits 10 above the range, e.g. 361 for 351; this value later clamps
            // every plotted point, and the flag is true when any note bucket exists.
            val yAxis = YAxis(rangeMaxYValue + 10, yAxisColumns, groupedScans2.isNotEmpty())
            val xStart = model.latestGraphTime
            // The axis runs from the plot end (xStart) back to rangeHours earlier (xEnd).
            val xEnd = xStart.minusHours(model.rangeHours)
            val xAxis = model.createXAxis(model, xStart, xEnd)

            val rangeMaxY = yAxis.maxValue
            val necessaryNewDay = graphOptions.contains(GraphOption.BREAK_FOR_DAYLIGHT_SAVING)

            val mappedPoints = mutableListOf<PlotPoint>()
            // previousReading starts as the first reading itself, so the first point compares with
            // itself and records neither a clock change nor a sensor change.
            var previousReading = filteredReadings.firstOrNull()
            for (reading in filteredReadings) {
                // Compared by equality with the last element; that point gets no previous reading,
                // so its highlight stays 1.
                if (reading == filteredReadings.last()) {
                    val attributes = model.buildPointAttributes(reading, null, rangeMaxY, false)
                    val element = PlotPoint(
                        attributes.timestamp,
                        attributes.value,
                        attributes.label,
                        attributes.color,
                        attributes.highlightColor,
                        reading
                    )
                    mappedPoints.add(element)
                } else {
                    if (previousReading == null) {
                        break
                    }
                    val previousReadingTimezone = DateTimeZone.forTimeZone(previousReading.timeZone)
                    val currentReadingTimezone = DateTimeZone.forTimeZone(reading.timeZone)

                    // Record a clock change when the UTC offset differs from the previous reading
                    if (previousReadingTimezone.getOffset(previousReading.timestampUTC) != currentReadingTimezone.getOffset(
                            reading.timestampUTC
                        )
                    ) {
                        // A clock change here is keyed by the point's own millis, which lets the
                        // gap loop below find it by point.timestamp; it replaces any entry the
                        // reverse walk stored under the same key.
                        val changeTimestamp = dateTimeMillis(readingTime(reading, model.useLocalTime))
                        val tc = ClockChange(
                            previousReading.timestampLocal,
                            reading.timestampLocal,
                            changeTimestamp,
                            necessaryNewDay,
                            true
                        )
                        dstChanges[changeTimestamp] = tc
                    }

                    val attributes = model.buildPointAttributes(
                        reading,
                        previousReading,
                        rangeMaxY,
                        false
                    )
                    val element = PlotPoint(
                        attributes.timestamp,
                        attributes.value,
                        attributes.label,
                        attributes.color,
                        attributes.highlightColor,
                        reading
                    )
                    mappedPoints.add(element)
                }
                previousReading = reading
            }
            // Sorted copy sent to GraphData; the gap loop below still reads the map by key.
            val finalDstChanges = dstChanges.values.sortedWith(ClockChangeComparator())

            val graphPoints = mutableListOf<List<PlotPoint>>()
            // Points interleaved with null markers; each null ends one line segment.
            val gapsPoints = mutableListOf<PlotPoint?>()

            // A null entry breaks the line: on clock changes, sensor changes, long gaps and when crossing 70
            for (point in mappedPoints) {
                // 1,200,000 ms is 20 minutes and 2,100,000 ms is 35 minutes; both are rebuilt for
                // every point.
                val twentyMinutes = durationMillis(Duration(1200000L))
                val profileExtendedGapPeriodMS = durationMillis(Duration(2100000L))
                val changeEvent = dstChanges[point.timestamp]
                val lastPoint = gapsPoints.lastOrNull()
                // A clock change at this exact timestamp with justAtMidnight set always breaks the
                // line before the point.
                if (changeEvent != null && changeEvent.justAtMidnight) {
                    gapsPoints.add(null)
                } else if (lastPoint != null) {
                    // Points from different sensors are never joined.
                    if (point.reading.sensor != lastPoint.reading.sensor) {
                        gapsPoints.add(null)
                    } else {
                        val lastMillis = point.timestamp
                        val currentMillis = lastPoint.timestamp
                        // millisDelta is this point's time minus the previous point's, positive
                        // because mappedPoints is in ascending order.
                        val millisDelta = lastMillis - currentMillis

                        // Points flagged isStart or isEnd may be joined across up to 35 minutes;
                        // other points break after 20.
                        val allowedGap = if (!point.isStart && !point.isEnd) {
                            twentyMinutes
                        } else {
                            profileExtendedGapPeriodMS
                        }

                        if (millisDelta > allowedGap) {
                            if (!point.isStart && !point.isEnd) {
                                Logger3.info("Create break in chart because gap exceeded 35 minutes")
                            } else {
                                Logger3.info("Don't connect chart to final dot because we exceeded 35 minutes")
                            }
                            gapsPoints.add(null)
                        } else {
                            val y2 = lastPoint.value
                            val earliestGlucose = if (y2 < 70) {
                                1
                            } else {
                                2
                            }
                            val y1 = point.value
                            val urgentGlucose = if (y1 < 70) {
                                1
                            } else {
                                2
                            }
                            // When the previous and current values fall on different sides of 70,
                            // the segment is split at the interpolated crossing. Example: 80 then
                            // 60, 10 minutes apart: x = (80−70)/(80−60) = 0.5, so two points at 70
                            // are placed 5 minutes after the previous one. The first carries the
                            // previous color, a break follows, then the second carries the current
                            // color.
                            if (earliestGlucose != urgentGlucose) {
                                // Resolve the time where the line crosses 70 by interpolation between points
                                val x = when (y2 - y1) {
                                    0 -> 0.0
                                    else -> ((y2 - 70).toDouble() / (y2 - y1))
                                }

                                val finalMillis = (x * millisDelta).toLong() + lastPoint.timestamp

                                val previousCrossingPoint = PlotPoint(
                                    finalMillis, 70, "--", lastPoint.color, 1, lastPoint.reading
                                )
                                gapsPoints.add(previousCrossingPoint)
                                gapsPoints.add(null)
                                gapsPoints.add(
                                    PlotPoint(
                                        finalMillis, 70, "--", point.color, 1, lastPoint.reading
                                    )
                                )
                            }
                        }
                    }
                }
                // Every mapped point is appended after any break or crossing points added for it.
                gapsPoints.add(point)
            }

            // Splits at the null markers; each non-empty run becomes one line segment in
            // graphPoints.
            val lastGap = gapsPoints.toListGroup()
            for (group in lastGap) {
                val groupStyle = mutableListOf<PlotPoint>()
                for (element in group) {
                    element?.let {
                        groupStyle.add(element)
                    }
                }
                graphPoints.add(groupStyle)
            }

            // Apply all real time reading
            val filteredRealTimePoints = mutableListOf<PlotPoint>()
            // With SHOWS_ALL_REALTIME every windowed real-time reading becomes a highlighted
            // point; otherwise only the latest reading is added, and only when the graph links it
            // to the historic line.
            if (model.graphOptions.contains(GraphOption.SHOWS_ALL_REALTIME)) {
                Logger3.debug(StringBuilderFactory.graphName(model.graphType) + ": Adding realtime readings ${filteredRealTimeReadings.size}")
                for (reading in filteredRealTimeReadings) {
                    filteredRealTimePoints.add(model.toPlotPoint(reading, rangeMaxY))
                }
            } else {
                if (
                    model.graphOptions.contains(GraphOption.SHOWS_LATEST_REALTIME_CONNECTED_TO_HISTORIC)
                    && lastReading != null
                ) {
                    Logger3.debug(StringBuilderFactory.graphName(model.graphType) + ": Adding last reading for highlighting")
                    filteredRealTimePoints.add(
                        model.toPlotPoint(lastReading, rangeMaxY)
                    )
                }
            }

            // Note-linked current readings are added on top of either choice, so the same instant
            // can appear twice.
            if (model.graphOptions.contains(GraphOption.SHOWS_ALL_CURRENT_ASSOCIATED_WITH_NOTES)) {
                Logger3.debug(StringBuilderFactory.graphName(model.graphType) + ": Adding current readings ${model.currentReadings.size}")
                for (reading in model.currentReadings) {
                    filteredRealTimePoints.add(model.toPlotPoint(reading, rangeMaxY))
                }
            }

            // Sorted so the real-time points reach GraphData in time order.
            if (filteredRealTimePoints.size > 1) {
                filteredRealTimePoints.sortWith(PointTimeComparator())
            }
            Logger3.info(StringBuilderFactory.graphName(model.graphType) + ": ${filteredRealTimePoints.size} total points to chart")

            // Collect the midnights inside the plotted range
            val finalStartTime = model.latestGraphTime.minusHours(model.rangeHours)
            // Example: latestGraphTime 18:00 with 24 hours starts the scan at the previous day's
            // midnight, which is before the start and skipped. Today's midnight is added, and the
            // scan stops at the next one. An end exactly at midnight, as with PLOT_TO_END_OF_DAY,
            // is itself included.
            val finalEndTime = model.latestGraphTime
            val keys = mutableListOf<Long>()
            var current = finalStartTime.withTimeAtStartOfDay()
            while (finalEndTime >= current) {
                if (finalStartTime.compareTo(current) <= 0) {
                    keys.add(dateTimeMillis(current))
                }
                current = current.plusDays(1)
            }

            // Any Throwable from GraphData construction is logged and turned into a null result.
            try {
                val graphData = GraphData(
                    model.graphType,
                    xAxis,
                    yAxis,
                    model.glucoseUnit,
                    model.latestGraphTime,
                    model.rangeHours,
                    model.rangeLow,
                    model.rangeHigh,
                    model.alarmThreshold,
                    model.secondaryThreshold,
                    graphPoints,
                    filteredRealTimePoints,
                    finalDstChanges,
                    keys,
                    groupedScans2,
                    lastReadingTimestamp,
                )
                return graphData
            } catch (e: Throwable) {
                Logger3.error(e, StringBuilderFactory.graphName(model.graphType) + ": Error while Modeling")
            }
            return null
        }
    }

    /**
     * Builds hour headers from the start's hour floor back rangeHours hours, giving rangeHours + 1
     * headers in ascending order. Example: 14:37 with 8 hours gives 06:00 to 14:00, with the flag
     * true at 06, 09 and 12. TimeRange receives the later time first, then the earlier.
     */
    private fun createXAxis(
        model: GraphModel,
        timeStart: DateTime,
        timeEnd: DateTime
    ): TimeRange {
        val pixelHours = model.rangeHours
        val startTime = timeStart.hourOfDay().roundFloorCopy()
        val auxHours = mutableListOf<GraphHeaderModel>()
        val columnTimestamps = mutableListOf<GraphHeaderModel>()
        for (h in 0..pixelHours) {
            // Each header is floored to its hour again after subtracting hours.
            val dateHour = startTime.minusHours(h).hourOfDay().roundFloorCopy()
            val normalDate = dateHour.toDate()
            val header = GraphHeaderModel(
                dateMillis(normalDate),
                dateHour.hourOfDay % 3 == 0
            )
            auxHours.add(header)
        }
        columnTimestamps.addAll(auxHours)
        // Headers were built newest first; reversing puts them oldest first.
        columnTimestamps.reverse()
        return TimeRange(
            dateMillis(timeStart.toDate()), dateMillis(timeEnd.toDate()),
            columnTimestamps
        )
    }
}

// Splits the list at null entries into groups of consecutive non-null elements
private fun <T : Any> List<T?>.toListGroup(): List<List<T>> {
    val groups = ArrayList<List<T>>()
    var currentGroup = ArrayList<T>()
    for (element in this) {
        if (element == null) {
            // Leading or repeated nulls never create empty groups, e.g. [null, a, null, null, b,
            // c] gives [[a], [b, c]].
            if (currentGroup.size > 0) {
                groups.add(currentGroup)
                currentGroup = ArrayList()
            }
        } else {
            currentGroup.add(element)
        }
    }
    // Flushes the final run, which has no trailing null to end it.
    if (currentGroup.size > 0) {
        groups.add(currentGroup)
    }
    return groups
}
