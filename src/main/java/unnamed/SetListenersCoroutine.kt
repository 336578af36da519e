/*
 * Attaches fragment observers: startEvent always, and connectEvent only when the fragment is
 * opened from settings, for editing or for replacing; both are tied to the fragment's view
 * lifecycle owner.
 */
package unnamed

import androidx.lifecycle.Observer
import com.torvodor.app.ui.insulinpens.selection.insulin.brand.IPInsulinBrandSelectionFragment
import kotlinx.coroutines.CoroutineScope

class SetListenersCoroutine(val fragment: IPInsulinBrandSelectionFragment) {
    suspend fun invokeSuspend(scope: CoroutineScope) {


        fragment.viewModel().startEvent.observe(fragment.viewLifecycleOwner, Observer { it -> fragment.onStart(it)})
        if(fragment.isFromSettings || fragment.isEditing || fragment.isReplacing)
            fragment.viewModel().connectEvent.observe( fragment.viewLifecycleOwner, Observer { it -> fragment.connect(it) })

    }
}
