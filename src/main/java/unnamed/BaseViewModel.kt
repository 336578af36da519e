package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavDirections

/**
 * The view model of a [BaseBindingFragment]'s screen: where the screen goes next, and actions to run on it. It follows
 * the lifecycle of the view it is bound to ([ViewModelBinder]).
 */
abstract class BaseViewModel : ViewModel(), DefaultLifecycleObserver {
    val navigationEvent = MutableLiveData<NavDirections>()
    val actionEvent = MutableLiveData<() -> Unit>()
}
