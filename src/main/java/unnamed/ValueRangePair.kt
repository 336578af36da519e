/*
 * Line data set drawn from the high entries with no label. Low entries are only looked up, and
 * getLowValueAt returns null for an out-of-range index.
 */
package unnamed

class ValueRangePair(val highValues: List<Entry>, val lowValues: List<Entry>) : LineDataSet(highValues, null) {
    fun getLowValueAt(index: Int): Entry? {
        return if (index >= 0 && index < lowValues.size) {
            lowValues[index]
        } else {
            null
        }
    }
}
