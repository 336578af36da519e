/*
 * Each test opens the bottom sheet over doses with chosen status bits, then reads the latest alert
 * dialog's title to see which dialog the sheet picked. A stopped pen hides the sheet's content and
 * shows its dialog alone, while an end-of-life warning, once dismissed, gives way to the next
 * dialog.
 */
package unnamed

import android.os.Looper
import android.view.View
import com.jaldalin.penabstractionservice.nfc.results.PenScanResults
import com.torvodor.app.database.pas.PenDoseEntity
import com.torvodor.app.ui.insulinpens.InsulinPenListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The bottom sheet's choice of dialogs for a scan's dose errors. */
@RunWith(RobolectricTestRunner::class)
class InsulinPenBottomSheetTest {
    private val activity = Robolectric.setupActivity(InsulinPenListActivity::class.java)

    private fun show(vararg statuses: Int): InsulinPenBottomSheet {
        // Dose i gets i + 1 units and a time i minutes after the first, so only the status comes
        // from the arguments.
        val doses = statuses.mapIndexed { i, status ->
            PenDoseEntity().apply { amount = i + 1f; relativeTimestamp = 1_700_000_000_000 + i * 60_000L; this.status = status }
        }
        val sheet = InsulinPenBottomSheet(InsulinPenBottomSheet.Args(activity, null, "Pen", doses.size, "", "S1", null, null,
            null, doses, PenScanResults(), null))
        sheet.show(activity.supportFragmentManager, null)
        // Runs the main looper so the sheet and any dialog it opens are shown before the test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle()
        return sheet
    }

    private fun dialogTitle() = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString()

    @Test
    fun aPenThatStoppedShowsItsDialogAloneAndAnEndOfLifeWarningLeadsOnToTheLogsError() {
        // Bit 4 on the second dose is enough for the stopped-pen dialog, and the sheet's content
        // layout is hidden behind it.
        val stopped = show(0, 1 shl 4)
        assertEquals(View.GONE, stopped.binding.contentLayout.visibility)
        assertEquals("Pen not working", dialogTitle())
        stopped.dismiss()

        show(1 shl 0, 1 shl 8)
        assertEquals("Pen nearly at its end", dialogTitle())
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        // Running the looper after the dismissal lets the following dialog appear, so the latest
        // title changes.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Dose log damaged", dialogTitle())
    }
}
