/*
 * Creates a ContextBoundModel from the held context when the requested class is ContextBoundModel
 * or one of its supertypes. Any other class, or a null context, throws IllegalArgumentException.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private val context: Context?) : ViewModelProvider.Factory {
	companion object {}

	override fun <T : ViewModel> create(modelClass: Class<T>): T =
		if (context != null && modelClass.isAssignableFrom(ContextBoundModel::class.java))
			@Suppress("UNCHECKED_CAST") (ContextBoundModel(context) as T)
		else throw IllegalArgumentException("Unknown ViewModel class")
}
