/*
 * Creates view models from a list of initializers keyed by class. The requested class must equal
 * an initializer's clazz exactly, so an initializer registered for a subclass does not match.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import java.lang.IllegalArgumentException

class ViewModelInitializerFactory(vararg initializers: ViewModelInitializer<*>) :
    ViewModelProvider.Factory {

    private val initializers: Array<out ViewModelInitializer<*>> = initializers

    /**
     * An initializer whose result is not a ViewModel yields null. If the last result is null, or
     * no initializer matches, an IllegalArgumentException is thrown.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
         // Every matching initializer runs; the last one decides the result
         return initializers
            .filter { it.clazz == modelClass }
            .map { initializer: ViewModelInitializer<*> ->
                initializer.initializer(extras)
            }
            .map { it: Any? ->
                it as? ViewModel
            }.lastOrNull() as T? ?: throw IllegalArgumentException(
           "No initializer set for given class ${modelClass.name}"
        )
    }

}
