/*
 * Launches the pen-fill and add-device chain on the IO dispatcher in the given scope and returns
 * its Job.
 */
package unnamed

import com.torvodor.app.ui.insulinpens.selection.insulin.brand.IPInsulinBrandSelectionFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StorePenCoroutine(private val fragment: IPInsulinBrandSelectionFragment,
                        private val action: suspend () -> Unit) {

    fun invoke(scope: CoroutineScope): Job {
        return scope.launch(Dispatchers.IO) {
            // This passes the launched coroutine as the scope for the later upload launch.
            PenDataFillCoroutine(fragment, action).invoke(this)
        }
    }
}
