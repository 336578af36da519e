package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

/** Binds a [BaseBindingFragment]'s view model to the fragment's view: the view model follows the view's lifecycle. */
class ViewModelBinder {
    fun bind(activity: FragmentActivity, fragmentManager: FragmentManager, viewModel: BaseViewModel?, fragment: Fragment,
             owner: LifecycleOwner) {
        viewModel?.let { owner.lifecycle.addObserver(it) }
    }
}
