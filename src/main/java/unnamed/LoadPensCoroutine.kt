package unnamed

import com.torvodor.app.core.App
import com.torvodor.app.ui.insulinpens.penlist.InsulinPenListFragment

suspend fun loadPens(fragment: InsulinPenListFragment) {
    // A missing service or device list ends loading without showing anything.
    val penService = App.penService ?: return

    // Fetch all devices
    val allDevices = fetchAllDevices(penService) ?: return

    // Fetch the doses of each active pen, sorted newest first
    val activePens = allDevices.filter { it.activated }
    activePens.forEach { pen ->
        val serial = pen.serialNumber
        // App.penService is read again per pen; if it is null, that pen's doses are skipped.
        App.penService?.let { service ->
            fetchAllDoses(service, serial, true)?.sortByDescending { it.relativeTimestamp }
        }
    }

    showPens(fragment, activePens)
}
