/*
 * Matches a sensor glucose reading whose local timestamp, in epoch milliseconds, is exactly the
 * stored value.
 */
package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.SensorGlucose;

import java.util.function.Predicate;

import org.joda.time.DateTime;

public final class TimestampMatchPredicate implements Predicate {
	public final long timestamp;

	@Override
	public final boolean test(Object obj) {
		// Assumes a SensorGlucose whose local timestamp is a DateTime; any other object throws
		// ClassCastException.
		return timestamp == ((DateTime) ((SensorGlucose) obj).getTimestampLocal()).getMillis();
	}

	public TimestampMatchPredicate(long timestamp) {
		this.timestamp = timestamp;
	}
}
