package unnamed

import com.jaldalin.penabstractionservice.nfc.results.PenData

/** The app's store of pens. */
interface PenDatabase {
    suspend fun getAllDevices(): ArrayList<PenData>?
}
