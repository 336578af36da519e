/*
 * Creates ContextViewModel instances that keep the context only through a WeakReference.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.ref.WeakReference

class ContextViewModelFactory(val context: Context?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: Class<T>): T {
        // A null context, or a requested class that ContextViewModel is not a subtype of, throws
        // IllegalArgumentException.
        if (context == null || !key.isAssignableFrom(ContextViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        return ContextViewModel(WeakReference(context)) as T
    }

    companion object
}
