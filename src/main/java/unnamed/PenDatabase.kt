/*
 * Pen storage contract: suspending reads of all pens or one by serial, a callback-delivered device
 * limit, and notes for un-set-up doses.
 */
package unnamed

import com.jaldalin.penabstractionservice.nfc.results.PenData
import kotlinx.coroutines.CoroutineScope

/** The app's store of pens. */
interface PenDatabase {
    suspend fun getAllDevices(): ArrayList<PenData>?

    fun getMaxAvailableDevices(scope: CoroutineScope, callback: (Int) -> Unit)

    suspend fun getDevice(serial: String): PenData?

    suspend fun createNotesForUnSetupDoses()
}
