package unnamed

import com.renrorix.flashglucose.sensorabstractionservice.SensorGlucose
import com.torvodor.app.database.NoteEntity
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import java.util.Date
import java.util.Locale

/**
 * The time of a reading on the graph: in local mode its wall-clock time, kept in the graph zone; else its
 * instant.
 */
fun readingTime(reading: SensorGlucose<DateTime>, useLocalTime: Boolean): DateTime =
    if (useLocalTime) reading.timestampLocal.toLocalDateTime().toDateTime(GraphConstants.graphTimeZone)
    else reading.timestampUTC

/** The time of a note on the graph, as readingTime gives a reading's. */
fun noteTime(note: NoteEntity, useLocalTime: Boolean): DateTime =
    if (useLocalTime) note.getDateTime().toLocalDateTime().toDateTime(GraphConstants.graphTimeZone)
    else DateTime(note.timestampUTC, DateTimeZone.UTC)

/** The wall-clock time of time in zone, kept in the graph zone. */
fun localizedTime(time: DateTime, zone: DateTimeZone): DateTime =
    time.withZone(zone).toLocalDateTime().toDateTime(GraphConstants.graphTimeZone)

fun dateTimeMillis(time: DateTime): Long = time.millis

fun dateMillis(date: Date): Long = date.time

fun durationMillis(duration: Duration): Long = duration.millis

fun roundGlucose(value: Double): Int = Math.round(value).toInt()

/** A value in mg/dL as the unit shows it: whole mg/dL, or mmol/L (mg/dL / 18) to one decimal. */
fun formatGlucose(value: Double, unit: GlucoseUnit): String =
    if (unit == GlucoseUnit.MG_PER_DECILITER) roundGlucose(value).toString()
    else String.format(Locale.getDefault(), "%.1f", value / 18.0)

fun formatValue(reading: SensorGlucose<DateTime>, unit: GlucoseUnit): String = formatGlucose(reading.glucoseValue, unit)
