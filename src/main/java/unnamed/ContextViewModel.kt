package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import java.lang.ref.WeakReference

/**
 * A view model that keeps its screen's context, weakly, so that the screen can still be collected.
 */
class ContextViewModel(val context: WeakReference<Context>) : ViewModel() {
    constructor(context: Context) : this(WeakReference(context))
}

/** The name that `ViewModelFactory` gives the context's view model. */
typealias ContextBoundModel = ContextViewModel
