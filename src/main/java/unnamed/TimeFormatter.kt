package unnamed

import android.content.Context
import com.jaldalin.app.gb.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import org.joda.time.DateTime

class TimeFormatter {

    companion object {

        /**
        Whether the locale's short time pattern starts with the am/pm marker.
         */
        fun usesAmPmClock(): Boolean {
            val format = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
            val localizedPattern = (format as? SimpleDateFormat)?.toLocalizedPattern() ?: ""
            // An empty pattern, as when the format is not a SimpleDateFormat, gives false.
            return localizedPattern.firstOrNull() == 'a'
        }

        /**
        Gets the formatted time based on the user's preferences associated with the device running.
         */

        fun formatTime(context: Context, time: DateTime): String {

            // The resource flag forces 24-hour output even when the device is set to 12-hour.
            val shouldUse24Hour: Boolean = context.resources.getBoolean(R.bool.force24HourTimes) ||
                    android.text.format.DateFormat.is24HourFormat(context)

            return if (shouldUse24Hour) {
                val dateFormatter = SimpleDateFormat("HH:mm", Locale.getDefault())
                // Formatting follows the DateTime's own zone, not the device default.
                dateFormatter.timeZone = time.zone.toTimeZone()
                dateFormatter.format(time.toDate())
            } else {
                val dateFormatter = SimpleDateFormat("a", Locale.getDefault())
                dateFormatter.timeZone = time.zone.toTimeZone()

                // Use the localized am/pm marker only when it is short at both ends of the day.
                val shouldUseAmPmExclusively = dateFormatter.format(time.withTimeAtStartOfDay().toDate()).let {
                    // For example "AM" and "PM" pass; a longer marker at either end of the day
                    // uses the suffix branch.
                    it.length <= 2 &&
                            dateFormatter.format(endOfDay(time).toDate()).length <= 2
                }

                if (shouldUseAmPmExclusively) {

                    // Put the marker first when the locale's short time pattern starts with it.
                    val amFirst = usesAmPmClock()
                    val timeFormatString = if (amFirst) "ah:mm" else "h:mma"
                    val amPmFormatter = SimpleDateFormat(timeFormatString, Locale.getDefault())
                    amPmFormatter.timeZone = time.zone.toTimeZone()
                    // Lowercased, so 14:05 in an English locale becomes "2:05pm".
                    amPmFormatter.format(time.toDate()).lowercase()
                } else {
                    // Otherwise append a plain "am"/"pm" suffix.
                    val hourMinuteFormatter = SimpleDateFormat("h:mm", Locale.getDefault())
                    hourMinuteFormatter.timeZone = time.zone.toTimeZone()
                    val timeWithoutSuffix = hourMinuteFormatter.format(time.toDate())
                    // Reads the hour from the DateTime itself, so 12:30 gives "12:30pm".
                    val isAm = time.hourOfDay < 12
                    timeWithoutSuffix + if (isAm) "am" else "pm"
                }
            }
        }
    }
}
