/*
 * Through the ShadowPenIsoDep shadow, the session reads a log of fifteen dose records from the pen
 * built here, and the test checks each record's units, status flags and time.
 */
package unnamed

import android.nfc.tech.IsoDep
import android.os.SystemClock
import com.pelbera.digitalhealth.novopen.sdk.Dose.PenStatus
import com.pelbera.digitalhealth.novopen.sdk.nfc.NovoPenNfc
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPenIsoDep::class])
class NovoPenSessionTest {

    @Test
    fun readsEveryDoseRecordOfALogSentInSeveralSegments() {
        // Rounded down to whole seconds, so the pen's start time and the dose times carry no
        // milliseconds.
        val now = System.currentTimeMillis() / 1000 * 1000
        val pen = StandInPen(NovoPenNfc.MANUFACTURER_ID, 1, "ABCDEF", now - 100_000_000)
        for (i in 1..14) pen.addDose(Date(now - i * 60_000L), i + 0.5f, 0)
        // The newest dose, 30 seconds ago, has no unit count and carries status bits 2 and 10.
        pen.addDose(Date(now - 30_000), Float.NaN, 1 shl 2 or (1 shl 10))
        val session = NovoPenSession(PenTransport(IsoDep.get(pen.tag())))
        session.connect()

        val doses = session.readDoseLog(null, TimeReference(now, SystemClock.elapsedRealtime())).X().a()
        assertEquals(15, doses.size)
        assertTrue(doses[0].units.isNaN())
        // The pen started 100,000,000 ms before now and this dose came 30,000 ms before now, so
        // 99,970,000 ms, or 99,970 seconds, lie between them.
        assertEquals(99_970L, doses[0].T())
        assertEquals(setOf(PenStatus.INTERRUPTED_DOSE, PenStatus.DOSE_IN_PROGRESS), doses[0].penStatus)
        assertEquals((1..14).map { it + 0.5f }, doses.drop(1).map { it.units })
        // The oldest dose, 14 minutes back, comes last, and its time must match within two
        // seconds.
        assertEquals((now - 14 * 60_000).toDouble(), doses[14].doseTime.time.toDouble(), 2000.0)
    }
}
