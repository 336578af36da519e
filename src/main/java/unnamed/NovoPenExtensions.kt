package unnamed

import com.jaldalin.penabstractionservice.nfc.results.PenData
import com.pelbera.digitalhealth.novopen.sdk.Dose
import com.pelbera.digitalhealth.novopen.sdk.NovoPen
import com.pelbera.digitalhealth.novopen.sdk.nfc.NovoPenNfc
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** Timestamps in UTC for zone 2; in the device's zone for any other. */
private const val UTC = 2

/**
 * The pen as the app keeps it: its system id, the manufacturer and model that it names itself with, its model number
 * and serial from the system id, firmware, clock, and when its log was read.
 */
fun NovoPen.toPenData(): PenData {
    val pen = this as NovoPenNfc
    val names = pen.configuration.attributes.modelStrings
    return PenData(
        uid = pen.systemId,
        manufacturer = names.getOrNull(0)?.toString() ?: "",
        model = names.getOrNull(1)?.toString() ?: "",
        specification = pen.modelId.toString(),
        serialNumber = pen.serialNumber,
        firmware = pen.configuration.d() ?: "",
        deviceTime = pen.configuration.c(),
        lastScanTimestampUTC = pen.doseLog?.readDate?.time ?: 0
    )
}

/** The dose's time, ISO 8601 with milliseconds and offset. */
fun Dose.formatTimestamp(zone: Int): String {
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)
    format.timeZone = if (zone == UTC) TimeZone.getTimeZone("UTC") else TimeZone.getDefault()
    return format.format(doseTime)
}

/** The filter of the pens registered and active in the app, or null when there are none. */
suspend fun scanDoses(service: PenService): NfcScanner.PenFilter? {
    val registered = service.database.getAllDevices()?.filter { it.activated }?.map { it.uid }
    if (registered.isNullOrEmpty()) {
        return null
    }
    return NfcScanner.PenFilter { pen -> registered.contains(pen.systemId) }
}
