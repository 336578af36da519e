/*
 * Each subscription sets its own click listener on the view, which replaces any listener set
 * before it. Disposing the subscription clears the listener again.
 */
package unnamed

import android.view.View
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/**
 * View click observable that emits view clicks.
 */
class ViewClickObservable(private val view: View) : Observable<Unit>() {

    override fun subscribeActual(observer: Observer<in Unit>) {
        // Subscribing stops here when checkMainThread returns false, so no listener is set.
        if (!checkMainThread(observer)) {
            return
        }
        val listener = ViewClickListener(view, observer)
        observer.onSubscribe(listener)
        view.setOnClickListener(listener)
    }

    class ViewClickListener(
        private val view: View,
        private val observer: Observer<in Unit>
    ) : MainThreadDisposable(), View.OnClickListener {
        override fun onDispose() {
            view.setOnClickListener(null)
        }

        override fun onClick(v: View) {
            // This ignores clicks that arrive after disposal.
            if (!isDisposed) {
                observer.onNext(Unit)
            }
        }
    }
}
