/*
 * Formats chart axis values as hour labels in a given time zone. Each value becomes a time rounded
 * to the nearest hour, and only hours that are a multiple of three get a label; other hours give
 * an empty string. The label uses a 24-hour pattern when a resource flag or the device setting
 * asks for it, and a 12-hour form otherwise.
 */
package unnamed

import android.content.Context
import android.text.format.DateFormat
import com.jaldalin.app.gb.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.text.SimpleDateFormat
import java.util.Locale

// Time-series data is converted to DateTime before formatting
class HourAxisValueFormatter(
    private val context: Context,
    val timeZone: DateTimeZone
) : AxisValueFormatter {

    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val timeFormat12Hr =
        SimpleDateFormat(if (TimeFormatter.usesAmPmClock()) "ah" else "ha", Locale.getDefault())
    private val hourFormat = SimpleDateFormat("h", Locale.getDefault())
    private val amPmFormat = SimpleDateFormat("a", Locale.getDefault())

    init {
        timeFormat.timeZone = timeZone.toTimeZone()
        timeFormat12Hr.timeZone = timeZone.toTimeZone()
        amPmFormat.timeZone = timeZone.toTimeZone()
        hourFormat.timeZone = timeZone.toTimeZone()
    }

    override fun format(value: Float): String {
        // Axis values are seconds counted from a fixed reference time
        val time = DateTime((value.toLong() + 1546329600) * 1000, timeZone).run {
            val offset = minuteOfHour
            // 10:31 moves forward 29 minutes to 11:00, while 10:30 stays and becomes 10:00 once
            // the minutes are cleared.
            if (offset > 30) plusMinutes(60 - offset) else this
        }.withMinuteOfHour(0).withSecondOfMinute(0)

        if ((time.hourOfDay % 3) != 0) return ""

        return if (context.resources.getBoolean(R.bool.force24HourTimes) ||
            DateFormat.is24HourFormat(context)
        ) {
            timeFormat.format(time.toDate())
        } else {
            val startOfDay = time.withTimeAtStartOfDay()
            val startAmPm = amPmFormat.format(startOfDay.toDate())
            val endAmPm = amPmFormat.format(endOfDay(time).toDate())
            // If the markers for both ends of the day are short, the locale-ordered 12-hour
            // pattern is used and lowercased. Longer markers fall back to the hour plus a fixed am
            // or pm suffix.
            if (startAmPm.length <= 2 && endAmPm.length <= 2) {
                timeFormat12Hr.format(time.toDate()).lowercase()
            } else {
                hourFormat.format(time.toDate()) + (if (time.hourOfDay < 12) "am" else "pm")
            }
        }
    }

}
