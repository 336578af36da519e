/*
 * Declares query, add, remove and update operations on untyped entry lists, keyed by an
 * EntryRequest or a SensorInfo, and shares one EntryDefaults instance through the companion.
 */
package unnamed

import java.util.ArrayList

interface EntryOperations {

    fun queryByRequest(request: EntryRequest): ArrayList<*>
    fun queryByPlan(plan: SensorInfo): ArrayList<*>

    fun addEntries(plan: EntryRequest, planID: Name, entries: ArrayList<*>)

    fun removeEntries(plan: SensorInfo, entries: ArrayList<*>)

    fun updateEntries(plan: SensorInfo, planID: Name, entries: ArrayList<*>)

    companion object Holder{
        val defaults = EntryDefaults()
    }
}
