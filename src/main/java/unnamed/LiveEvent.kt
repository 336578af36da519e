package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/** A LiveData of events: each value reaches an event observer once, and is then cleared. */
class LiveEvent<T> : MutableLiveData<T>() {
    fun observeEvent(owner: LifecycleOwner, onEvent: (T) -> Unit) = observe(owner) {
        if (it != null) {
            value = null
            onEvent(it)
        }
    }
}
