/*
 * Each error is handed to its own DoseErrorConsumer, and all of them write into one shared list,
 * so the list shows which errors of a dose on pen 7 become events and which add nothing.
 */
package unnamed

import com.jaldalin.penabstractionservice.constants.PenDoseErrors
import com.torvodor.app.database.pas.PenDoseEntity
import com.torvodor.app.database.pas.PenEntity
import org.junit.Assert.assertEquals
import org.junit.Test

/** A dose's errors become device error events: each with its pen status code, severity and priority. */
class DoseErrorConsumerTest {
    private val pen = PenEntity().apply { penId = 7 }
    /**
     * The dose points to its own PenEntity, which shares only penId 7 with pen and is not pen
     * itself.
     */
    private val dose = PenDoseEntity().apply { this.pen = PenEntity().apply { penId = 7 }; relativeTimestamp = 1_700_000_000_000 }

    private fun events(pens: List<PenEntity>, vararg errors: PenDoseErrors) =
        ArrayList<DeviceErrorEvent>().also { list -> errors.forEach { DoseErrorConsumer(dose, pens, list).accept(it) } }

    @Test
    fun eachErrorOfAKnownPensDoseIsAnEventAndADoseInProgressWeighsFour() {
        // Three errors give two events, so DEFAULT adds none, and the dose in progress gets
        // severity 4 against 5.
        val list = events(listOf(pen), PenDoseErrors.DEFAULT, PenDoseErrors.ST_CRC_CORRUPTED, PenDoseErrors.ST_DOSE_IN_PROGRESS)
        assertEquals(listOf(8 to 5, 10 to 4), list.map { it.errorCode to it.severity })
        assertEquals(listOf(5, 3), list.map { it.priority })
        // With only pen 8 known, even ST_BIG_DOSE yields no event, because the dose's pen 7 is not
        // in the list.
        assertEquals(0, events(listOf(PenEntity().apply { penId = 8 }), PenDoseErrors.ST_BIG_DOSE).size)
    }
}
