package unnamed

import org.joda.time.DateTimeZone

/** Zones and limits of the glucose graphs. */
object GraphConstants {
    /** The device's zone, which graph times given in UTC are moved into. */
    @JvmStatic
    val localTimeZone: DateTimeZone get() = DateTimeZone.getDefault()

    /** The zone local-time graphs keep wall-clock times in, so that no day is shorter or longer than 24 hours. */
    @JvmField
    val graphTimeZone: DateTimeZone = DateTimeZone.UTC

    /** The highest value a point is plotted at (mg/dL). */
    const val maxPlotValue = 500

    /** The top of the value axis when readings pass 350 mg/dL. */
    const val maxAxisValue = 500
}
