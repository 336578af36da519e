package unnamed

import com.renrorix.flashglucose.sensorabstractionservice.HistoricGlucose
import java.util.Comparator

class RecordNumberComparator<T> : Comparator<HistoricGlucose> {

	/**
	 * Orders historic readings by ascending record number; T plays no part.
	 */
	override fun compare(firstRecord: HistoricGlucose, secondRecord: HistoricGlucose): Int {
		return ValueComparisons.compareValues(firstRecord.recordNumber, secondRecord.recordNumber)
	}
}
