/*
 * Lazily obtains a ViewModel of the given class from a ViewModelProvider built from the store,
 * factory and extras producers, and caches it. The producers run only on the first read of value,
 * in the order factory, store, then extras. Later reads return the cached instance.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

internal class ViewModelLazy<VM : ViewModel>(
    private val viewModelClass: KClass<VM>,
    private val storeProducer: () -> ViewModelStore,
    private val factoryProducer: () -> ViewModelProvider.Factory,
    private val extrasProducer: () -> CreationExtras
) : Lazy<VM> {

    private var cachedViewModel: VM? = null

    override val value: VM
        get() {
            var cachedViewModel: VM? = this.cachedViewModel

            if (cachedViewModel == null) {
                val factoryProducer: () -> ViewModelProvider.Factory = this.factoryProducer
                val factory = factoryProducer()
                val storeProducer: () -> ViewModelStore = this.storeProducer
                val store = storeProducer()
                val extrasProducer: () -> CreationExtras = this.extrasProducer

                val provider = ViewModelProvider(store, factory, extrasProducer())
                val viewModelClass: KClass<VM> = this.viewModelClass
                // provider.get returns the instance already held in the store for this class when
                // one exists, so the cache mirrors the store's ViewModel.
                cachedViewModel = provider.get(viewModelClass.java)
                this.cachedViewModel = cachedViewModel
            }

            return cachedViewModel
        }

    /**
     * Reports whether value has been read and cached yet.
     */
    override fun isInitialized(): Boolean =
        this.cachedViewModel != null
}
