/*
 * Fills and drives the insulin settings screen's three collapsible brand sections.
 * LoadSectionCoroutine runs once per section: it builds a BrandAdapter from that type's brands and
 * records it in fragment.sections under the section's title resource. LoadCompletionCoroutine then
 * walks those recorded adapters, so it can preselect only in sections loaded before it runs. The
 * listeners send each expand button to its own list, cancel to navigating up and save to the
 * fragment's save.
 */
package unnamed

import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaldalin.penabstractionservice.nfc.results.PenScanResults
import com.torvodor.app.core.App
import com.torvodor.app.insulinpens.models.InsulinType
import com.torvodor.app.ui.insulinpens.penlist.settings.insulin.IPSettingsInsulinFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Lists the brands of the insulin type named by [titleRes] in its section. */
class LoadSectionCoroutine(private val fragment: IPSettingsInsulinFragment, private val titleRes: Int, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val type = InsulinType(titleRes)
        // Any title other than rapid- or long-acting goes to the third list, so an unlisted title
        // still gets a section.
        val list = when (titleRes) {
            com.jaldalin.app.gb.R.string.rapidActingInsulin -> fragment.rapidRecycler
            com.jaldalin.app.gb.R.string.longActingInsulin -> fragment.longRecycler
            else -> fragment.otherRecycler
        }
        val adapter = BrandAdapter(type.brands(list.context)) { fragment.selectBrand(type, it) }
        fragment.sections[titleRes] = adapter
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
    }
}

/** Loads the pen and shows its brand chosen, its section open. */
class LoadCompletionCoroutine(private val fragment: IPSettingsInsulinFragment, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no pen serial in the arguments, or no pen stored under it, nothing is preselected
        // and every section keeps its visibility.
        val serial = fragment.args.penSerialNumber ?: return
        val pen = (App.penService?.database as? PenDatabaseSqlLiteImpl)?.getDevice(serial) ?: return
        fragment.scanResults = PenScanResults(success = true, penData = pen)
        for ((titleRes, adapter) in fragment.sections) {
            // A brand is matched by its display name against the name stored on the pen, and
            // sections with no match are skipped; a match in several sections selects each in
            // turn.
            val brand = adapter.brands.firstOrNull { it.displayName == pen.insulinBrand } ?: continue
            fragment.selectBrand(InsulinType(titleRes), brand)
            // The section's list is found by adapter identity, so first throws if none of the
            // three lists holds that adapter.
            listOf(fragment.rapidRecycler, fragment.longRecycler, fragment.otherRecycler).first { it.adapter === adapter }
                .visibility = View.VISIBLE
        }
    }
}

class ExpandClickListener(private val caseId: Int, private val fragment: IPSettingsInsulinFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.toggle(fragment.rapidRecycler, fragment.rapidExpandButton)
}

class ExpandLongActingClickListener(private val caseId: Int, private val fragment: IPSettingsInsulinFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.toggle(fragment.longRecycler, fragment.longExpandButton)
}

class ExpandOtherClickListener(private val caseId: Int, private val fragment: IPSettingsInsulinFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.toggle(fragment.otherRecycler, fragment.otherExpandButton)
}

class CancelClickListener(private val caseId: Int, private val fragment: IPSettingsInsulinFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.findNavController().navigateUp()
    }
}

class SaveClickListener(private val caseId: Int, private val fragment: IPSettingsInsulinFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.save()
}
