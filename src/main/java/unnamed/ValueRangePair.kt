package unnamed

class ValueRangePair(val highValues: List<ValueEntry>, val lowValues: List<ValueEntry>) : EntrySeries(highValues) {
    /**
     * Any out-of-range index, negative included, gives null instead of throwing.
     */
    fun getLowValueAt(index: Int): ValueEntry? {
        return if (index >= 0 && index < lowValues.size) {
            lowValues[index]
        } else {
            null
        }
    }
}
