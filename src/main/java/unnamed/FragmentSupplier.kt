/*
 * Produces a value selected by an integer kind, first casting the owner to the type that kind
 * expects. The kinds cover copying the registry's pens into a list, finding the main navigation
 * host and building state holders for pen screens. Others read a dialog callback's current value,
 * obtain the delete-account view model, or close a pen dialog.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.jaldalin.app.gb.R
import com.torvodor.app.ui.agreements.webview.AgreementBottomSheetWebViewFragment
import com.torvodor.app.ui.insulinpens.agreements.IPAgreementFragment
import com.torvodor.app.ui.insulinpens.scanresult.IPScanResultFragment
import com.torvodor.app.ui.insulinpens.selection.pen.IPSelectionFragment
import com.torvodor.app.ui.settings.accountoptions.DeleteAccountInfoFragment

class FragmentSupplier(private val kind: Int, private val owner: Any) : ValueProvider3<Any?> {
    /**
     * A kind paired with an owner of the wrong type throws ClassCastException at the cast.
     */
    override fun provide(): Any? = when (kind) {
        0 -> {
            val v = owner as PenInsulinRegistry
            val penInfos = v.pens

            val list = ArrayList<Any?>()
            penInfos.forEach {
                list.add(it)
            }
            // Copies the registry's pen models into one list, keeping their order.
            CollectionOps.fromList(list)
        }
        1 -> {
            val v = owner as AgreementBottomSheetWebViewFragment

            v.requireActivity().supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment

        }
        2 -> {
            val v = owner as IPAgreementFragment
            IPAgreementStateHolder(v.requireContext())

        }
        3 -> {
            val v = owner as ParentDialogFragment
            // This yields null when the dialog has no callback.
            v.getCallback()?.currentValue()

        }
        4 -> {
            val v = owner as IPScanResultFragment
            IPScanResultStateHolder(v.requireContext())

        }
        5 -> {
            val v = owner as IPSelectionFragment
            IPSelectionStateHolder(v.requireContext())

        }
        6 -> {
            val v = owner as DeleteAccountInfoFragment

            // ViewModelProvider scopes the view model to the fragment, so repeated calls return
            // the same instance.
            DeleteAccountViewModelFactory(v).let { ViewModelProvider(v, it).get(DeleteAccountInfoViewModel::class.java) }
        }
        else -> {
            val v = owner as PenDialogFragment
            Logger.log("Just bail out of the dialog")
            v.hasPendingAction = false
            v.closeDialog()
            Unit
        }
    }
}
