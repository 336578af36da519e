/*
 * Robolectric tests that run dose and metadata scans of StandInPen tags through the
 * ShadowPenIsoDep NFC shadow and check the PenScanResults each scan gives. The PenService here
 * sits on a PenDatabase object whose device list is the registered list and whose other members
 * throw, so a scan can draw only on the registered pens. By default pen() registers each pen it
 * builds. It does so by adding a PenData whose uid is the first eight bytes of the pen's system
 * id, read big-endian as a long. Nothing is stored between scans, so each dose scan reports the
 * pen's whole log.
 */
package unnamed

import android.os.Looper
import com.jaldalin.penabstractionservice.constants.PenDoseErrors
import com.jaldalin.penabstractionservice.constants.PenScanErrors
import com.jaldalin.penabstractionservice.nfc.results.PenData
import com.jaldalin.penabstractionservice.nfc.results.PenScanResults
import com.pelbera.digitalhealth.novopen.sdk.nfc.NovoPenNfc
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.nio.ByteBuffer
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPenIsoDep::class])
class PenScanTest {
    private val now = System.currentTimeMillis() / 1000 * 1000
    private val hour = 3_600_000L
    private val registered = ArrayList<PenData>()
    private val service = PenService(object : PenDatabase {
        override suspend fun getAllDevices() = registered
        override fun getMaxAvailableDevices(scope: CoroutineScope, callback: (Int) -> Unit) = throw UnsupportedOperationException()
        override suspend fun getDevice(serial: String) = throw UnsupportedOperationException()
        override suspend fun createNotesForUnSetupDoses() = throw UnsupportedOperationException()
    })

    private fun pen(serial: String, register: Boolean = true) =
        StandInPen(NovoPenNfc.MANUFACTURER_ID, 3, serial, now - 24 * hour).also {
            if (register) registered += PenData(uid = ByteBuffer.wrap(it.systemId).long)
        }

    /** Runs the scan as the app does and waits for its one result on the main thread. */
    private fun scan(start: suspend (ScanCallbacks) -> Unit): PenScanResults {
        // Both callbacks fill one list; the loop idles the main looper up to 500 times at 10 ms
        // until the result arrives, and single() fails the test on none or several.
        val results = ArrayList<PenScanResults>()
        runBlocking { start(ScanCallbacks({ results += it }, { results += it })) }
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (results.isNotEmpty()) break
            Thread.sleep(10)
        }
        return results.single()
    }

    private fun doseScan(pen: StandInPen) =
        scan { penScan(service, RuntimeEnvironment.getApplication(), pen.tag(), it) }

    @Test
    fun doseScanGivesThePensSerialModelAndNewDosesOnItsLog() {
        val pen = pen("4Z0Q1A").apply { model = "Pen 6" }
        pen.addDose(Date(now - 3 * hour), 4.5f, 0)
        val first = doseScan(pen)
        assertEquals(PenScanErrors.NONE, first.penScanError)
        assertEquals("4Z0Q1A", first.penData.serialNumber)
        assertEquals("Pen 6", first.penData.model)
        // A registered pen's first dose scan returns its one logged dose.
        assertEquals(listOf(4.5f), first.doses!!.map { it.amount })

        // Flag bit 5 (value 32) marks the dose, and the scan reports it as ST_BIG_DOSE.
        pen.addDose(Date(now - 2 * hour), 12f, 1 shl 5)
        pen.addDose(Date(now - hour), Float.NaN, 0)
        val second = doseScan(pen)
        // The second scan returns the whole log, newest first; the NaN amount comes back as 0 with
        // no dose error.
        assertEquals(listOf(0f, 12f, 4.5f), second.doses!!.map { it.amount })
        assertEquals(listOf(listOf(), listOf(PenDoseErrors.ST_BIG_DOSE), listOf()), second.doses!!.map { it.doseErrors })
        // The dose's relative time matches its logged time to within 2 seconds.
        assertEquals((now - 2 * hour).toDouble(), second.doses!![1].relativeTimestamp.toDouble(), 2000.0)
    }

    @Test
    fun metadataScanGivesThePensIdentityOnly() {
        val pen = pen("7K2M9P", register = false)
        pen.addDose(Date(now - hour), 3f, 0)
        val found = scan { NovoPenSdkImpl(RuntimeEnvironment.getApplication(), pen.tag(), service, it).scanMeta() }
        assertTrue(found.success)
        assertEquals("7K2M9P", found.penData.serialNumber)
        assertEquals("01.08.00", found.penData.firmware)
        assertEquals(0x1560.toShort(), found.doseUnit)
        // The metadata scan returns an empty dose list even though the pen holds a dose.
        assertEquals(0, found.doses!!.size)
    }

    @Test
    fun failedScansGiveTheErrorsTheAppActsOn() {
        // A registered pen with an empty log fails with UNKNOWN.
        assertEquals(PenScanErrors.UNKNOWN, doseScan(pen("00000A")).penScanError)
        // A pen missing from the registered list gives PEN_NOT_SETUP.
        assertEquals(PenScanErrors.PEN_NOT_SETUP, doseScan(pen("00000B", register = false).withDose()).penScanError)
        assertEquals(PenScanErrors.UNKNOWN, doseScan(pen("00000C").withDose().apply { answersLeft = 12 }).penScanError)
        assertEquals(PenScanErrors.UNKNOWN, doseScan(pen("00000D").withDose().apply { corrupt = true }).penScanError)
        assertEquals(PenScanErrors.UNSUPPORTED_FIRMWARE_VERSION,
            doseScan(pen("00000E").withDose().apply { firmware = "01.07.00" }).penScanError)
        // Bit 8 (value 256) together with a NaN amount makes the whole scan fail with DOSE_ERROR.
        val broken = pen("00000F").apply { addDose(Date(now - hour), Float.NaN, 1 shl 8) }
        assertEquals(PenScanErrors.DOSE_ERROR, doseScan(broken).penScanError)
        // The same pen is registered, so a metadata scan of it reports ALREADY_REGISTERED.
        val known = scan { NovoPenSdkImpl(RuntimeEnvironment.getApplication(), broken.tag(), service, it).scanMeta() }
        assertEquals(PenScanErrors.ALREADY_REGISTERED, known.penScanError)
    }

    /**
     * Adds a 2-unit dose an hour old and returns the same pen, so the call can be chained into a
     * scan.
     */
    private fun StandInPen.withDose() = apply { addDose(Date(now - hour), 2f, 0) }
}
