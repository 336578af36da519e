/*
 * Orders historic glucose records by ascending recordNumber, so record 3 sorts before record 7,
 * whatever T is.
 */
package unnamed

import com.renrorix.flashglucose.sensorabstractionservice.HistoricGlucose
import java.util.Comparator

class RecordNumberComparator<T> : Comparator<HistoricGlucose<T>> {

	override fun compare(firstRecord: HistoricGlucose<T>, secondRecord: HistoricGlucose<T>): Int {
		return compareValues(firstRecord.recordNumber, secondRecord.recordNumber)
	}
}
