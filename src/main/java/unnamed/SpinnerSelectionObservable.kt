/*
 * Reports a spinner's selected position to an observer. After the main-thread check passes,
 * subscribing installs a Listener on the view and passes it to the observer through b. The
 * listener forwards selections and nothing-selected events through d while isStarted() is false,
 * and onMainThread removes it from the view.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

// Emits the selected position, or -1 when nothing is selected.
class SpinnerSelectionObservable(view : Spinner) : ValueObservable<Int>() {
    val view : AdapterView<*> = view

    public override fun subscribeActual(observer: bs2<in Int>) {
        if(!observer.checkMainThread()){
            return
        }
        val listener = Listener(view, observer)
        // Assigning replaces any listener already on the view, so only the latest subscriber
        // receives events.
        view.onItemSelectedListener = listener
        observer.b(listener)
    }

    public override fun currentValue() : Int =  view.selectedItemPosition

    class Listener (val view : AdapterView<*>, val observer: bs2<in Int>) : MainThreadTask(), AdapterView.OnItemSelectedListener {

        override fun onMainThread() {
            view.onItemSelectedListener = null
        }

        override fun onItemSelected(adapterView: AdapterView<*>, v: View?, index: Int, id: Long) {
            if (!isStarted())
                observer.d(index)
        }

        override fun onNothingSelected(adapterView : AdapterView<*>) {
            if (!isStarted())
                observer.d(-1)
        }
    }
}
