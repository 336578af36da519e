/*
 * Stand-ins for the parts of AndroidX (navigation, lifecycle, activity, fragment) that its Kotlin copies name under
 * other names (some short, like `zi2`): the served classes they mean as type aliases, and the small parts that the
 * served libraries keep internal or don't have in that form.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavArgs
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import kotlinx.coroutines.Job
import kotlin.reflect.KClass

typealias zi2 = NavController
typealias si<K, V> = ArrayMap<K, V>
typealias gx1<T> = KClass<T>
typealias si2 = NavArgs
typealias BackStackEntry = NavBackStackEntry
typealias CancellableTask = Job

/** A boolean that a lambda sets for its caller (the compiler's `Ref.BooleanRef`). */
class BooleanHolder {
    @JvmField
    var value = false
}

/** An int that a lambda sets for its caller (the compiler's `Ref.IntRef`). */
class IntHolder {
    @JvmField
    var value = 0
}

/** Navigation's controller as its restore lambda calls it: an entry added to the back stack with those before it. */
interface BackStackController {
    fun addToBackStack(destination: NavDestination, arguments: Bundle?, entry: BackStackEntry, entries: List<BackStackEntry>)
}

/**
 * Lifecycle's controller observer: the queue runs while the lifecycle is at least at the binder's state, waits below
 * it, and the task is cancelled once the lifecycle is destroyed.
 */
class QueueLifecycleObserver(private val binder: LifecycleQueueBinder, private val task: CancellableTask) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val state = source.lifecycle.currentState
        val queue = binder.dispatchQueue
        if (state == Lifecycle.State.DESTROYED) {
            task.cancel(null)
            binder.detach()
        } else if (state < binder.minState) {
            queue.paused = true
        } else {
            queue.paused = false
            queue.drain()
        }
    }
}

/** Activity's result contract: the intent that starts an activity, and its result read back. */
abstract class ResultContract<I, O> {
    abstract fun createIntent(context: ComponentActivity, input: I): Intent

    abstract fun parseResult(intent: Intent?, code: Int): O
}

/** An activity's result: its data and code. */
class IntentResult(val data: Intent?, val resultCode: Int)

/** Lifecycle's view model initializer (the served one keeps its members internal): a class and how it is made. */
class ViewModelInitializer<T : ViewModel>(val clazz: Class<T>, val initializer: CreationExtras.() -> T)

/** The keys of a view model's creation extras, each key its own object. */
object DataKeys {
    abstract class Key<T>
}

/** The kind of data kept under a `DataKeys.Key`. */
interface KeyedData

/** Fragment's strict-mode violation base: the fragment at fault, and what it did. */
abstract class BaseFragmentBinding(val fragment: Fragment, val tag: String) : RuntimeException(tag)
