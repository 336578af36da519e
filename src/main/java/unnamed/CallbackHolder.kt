package unnamed

import android.view.View

/** A click's function as a listener of views hands it on. */
typealias ViewClickFunction = (View) -> Unit

/** The views' click listener under the name that the adapters give it. */
typealias OnViewClickListener = View.OnClickListener

/**
 * A listener made over a function, which it gives back, so that two listeners over one function are equal.
 */
interface CallbackHolder {
    fun getCallback(): Function<*>
}
