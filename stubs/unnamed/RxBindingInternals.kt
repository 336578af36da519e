/*
 * Stand-ins for the parts of RxJava and RxBinding that the copied view bindings (CheckBoxCheckedObservable,
 * SpinnerSelectionObservable, ViewClickObservable) and MainThreadTask name under other names: a disposable done once
 * (`OneShotAction`), an observer (`bs2`), an observable that gives its current value first (RxBinding's
 * InitialValueObservable) and the main-thread check.
 */
package unnamed

import android.os.Looper
import io.reactivex.Observer
import io.reactivex.disposables.Disposables

/** RxJava's Disposable: [execute] disposes, [isStarted] tells whether it was disposed. */
interface OneShotAction {
    fun execute()

    fun isStarted(): Boolean
}

/** RxJava's Observer: [b] hands it the subscription, [d] a value. */
interface bs2<T> {
    fun b(subscription: OneShotAction)

    fun d(value: T)

    fun onError(error: Throwable)

    fun onComplete()
}

/** RxBinding's InitialValueObservable: a subscriber gets the current value, then each change. */
abstract class ValueObservable<T> {
    protected abstract fun currentValue(): T

    protected abstract fun subscribeActual(observer: bs2<in T>)

    fun subscribe(observer: bs2<in T>) {
        subscribeActual(observer)
        observer.d(currentValue())
    }
}

private fun onMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

private val mainThreadError: IllegalStateException
    get() = IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name)

/** Off the main thread the observer is told so, and nothing is subscribed. */
fun bs2<*>.checkMainThread(): Boolean {
    if (onMainThread()) return true
    b(object : OneShotAction {
        override fun execute() {}

        override fun isStarted() = true
    })
    onError(mainThreadError)
    return false
}

fun checkMainThread(observer: Observer<*>): Boolean {
    if (onMainThread()) return true
    observer.onSubscribe(Disposables.empty())
    observer.onError(mainThreadError)
    return false
}
