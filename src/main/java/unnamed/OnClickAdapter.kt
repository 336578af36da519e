/*
 * Adapts a function to a click listener; equality and hash code follow the wrapped function, so
 * adapters around equal functions compare equal.
 */
package unnamed

import android.view.View

class OnClickAdapter(callback: ViewClickFunction) : OnViewClickListener, CallbackHolder {

    private val callback: (View) -> Unit = callback

    override fun getCallback() = callback

    override fun onClick(v: View) {
        callback(v)
    }

    override fun equals(other: Any?): Boolean {
        return other is OnViewClickListener
                && other is CallbackHolder
                && callback == other.getCallback()
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }
}
