package unnamed

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.torvodor.app.core.App

/** What the pen screens share: their view models' factory, their place in the activity and the activity's parts. */
abstract class BaseFragment : Fragment() {

    /** Makes the screens' view models: the screen's own factory where it names one, else of the application or of no arguments. */
    val viewModelFactory: ViewModelProvider.Factory by lazy {
        viewModelSupplier?.provide() as ViewModelProvider.Factory?
            ?: ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
    }

    /** The supplier of the screen's own view models' factory (FragmentSupplier); null where it has none. */
    open val viewModelSupplier: ValueProvider3<Any?>?
        get() = null

    open val screenController: ScreenController by lazy { ScreenController.of(this) }

    /** The screen that follows this one in another activity; the activity sets it. */
    var nextActivityIntent: DependencyProvider<Intent>? = null

    open val parentListener: ParentListener?
        get() = activity as? ParentListener

    fun hostActivity(): FragmentActivity? = activity

    /** The screen shows on its own, with the activity's toolbar. */
    fun applyDefaultScreen() = screenController.applyDefault()

    /** The activity's toolbar is given back before the screen is left. */
    fun prepareToLeave() = screenController.applyDefault()

    /** Where a screen sets up its views after its binding is made. */
    open fun initViews() {
    }

    open fun providePenHost(): InsulinPenHost? = activity as? InsulinPenHost

    fun showContent() {
        view?.visibility = View.VISIBLE
    }

    /** What the sensor screens take from the app's component in [injectDependencies]. */
    @JvmField
    var analytics: Analytics? = null
    @JvmField
    var sas: SensorSessionApi? = null
    @JvmField
    var settings: SharedPreferences? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        App.component?.let { injectDependencies(it) }
    }

    /** Where a screen takes what it needs from the app's component, as it is attached. */
    open fun injectDependencies(component: AppInjector) {
    }
}
