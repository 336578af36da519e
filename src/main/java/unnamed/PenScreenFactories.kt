package unnamed

import android.app.Application
import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import java.util.Collections

/** The pen agreement screen's view models' factory (FragmentSupplier): of the application of the screen's context. */
class IPAgreementStateHolder(context: Context) : ViewModelProvider.AndroidViewModelFactory(context.applicationContext as Application)

/** The pen scan result screen's view models' factory (FragmentSupplier): its view model of the screen's arguments. */
class IPScanResultStateHolder(context: Context) : ViewModelProvider.AndroidViewModelFactory(context.applicationContext as Application) {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        IPScanResultViewModel(IPScanResultFragmentArgs.fromBundle(extras[DEFAULT_ARGS_KEY]!!)) as T
}

/** The pen selection screen's view models' factory (FragmentSupplier): of the application of the screen's context. */
class IPSelectionStateHolder(context: Context) : ViewModelProvider.AndroidViewModelFactory(context.applicationContext as Application)

/** The delete-account screens' view models' factory (FragmentSupplier): view models of no arguments. */
class DeleteAccountViewModelFactory(@Suppress("UNUSED_PARAMETER") fragment: Fragment) : ViewModelProvider.NewInstanceFactory()

/** A dialog whose answer its parent reads through its callback (FragmentSupplier); null while none is set. */
open class ParentDialogFragment : DialogFragment() {
    fun interface Callback {
        fun currentValue(): Any?
    }

    private var callback: Callback? = null

    fun getCallback(): Callback? = callback
}

/** A pen screen's dialog, closed without its pending action (FragmentSupplier). */
open class PenDialogFragment : DialogFragment() {
    var hasPendingAction = false

    fun closeDialog() = dismissAllowingStateLoss()
}

object CollectionOps {
    /** A list that can't be changed, holding the given items in their order. */
    fun fromList(list: List<Any?>): List<Any?> = Collections.unmodifiableList(ArrayList(list))
}
