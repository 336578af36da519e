package unnamed

import org.joda.time.DateTime

/** The last millisecond of the time's day, in its zone. */
fun endOfDay(time: DateTime): DateTime = time.withTimeAtStartOfDay().plusDays(1).minusMillis(1)
